#!/bin/sh
# Lays the stand-in for the bundled PostgreSQL into BASE/pgsql (bin/ and the password file lib/init).
set -e
base=${1:?usage: install.sh BASE}
mkdir -p "$base/pgsql/bin" "$base/pgsql/lib"
cp "$(dirname "$0")"/bin/* "$base/pgsql/bin/"
chmod 755 "$base/pgsql/bin/"*
[ -f "$base/pgsql/lib/init" ] || printf 'Password:\n' > "$base/pgsql/lib/init"
chmod 644 "$base/pgsql/lib/init"
# As root the server runs as postgres, and server-side COPY ... TO writes into folders the program
# makes under BASE/files: a default ACL lets postgres write there.
mkdir -p "$base/files"
if [ "$(id -u)" = 0 ] && id postgres >/dev/null 2>&1; then
  setfacl -m u:postgres:rwx -d -m u:postgres:rwx "$base/files"
fi
