#!/bin/sh
# Stand-in printer: the program prints receipts and reports to the default print service. Here that
# is Debian's CUPS (cups, cups-bsd) with a PDF queue (printer-driver-cups-pdf) made the default;
# each job becomes a PDF under the printing user's ~/PDF/ (root: /root/PDF/). Run as root; the
# program reaches cupsd through its unix socket /run/cups/cups.sock.
set -e
running() { lpstat -r 2>/dev/null | grep -qx "scheduler is running"; }
running || cupsd
for i in 1 2 3 4 5 6 7 8 9 10; do running && break; sleep 1; done
lpadmin -p PDF -v cups-pdf:/ -E -m lsb/usr/cups-pdf/CUPS-PDF_opt.ppd
# Java's lpr call puts a banner page before each document and cups-pdf keeps only a job's first
# document: one backend run per document, so the document's PDF replaces the banner's.
ppd=$(mktemp)
{ cat /etc/cups/ppd/PDF.ppd; echo '*cupsSingleFile: True'; } > "$ppd"
lpadmin -p PDF -P "$ppd"
rm -f "$ppd"
lpadmin -d PDF
lpstat -d
