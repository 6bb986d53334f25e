/*
 * Writes one permissoes_tipos row for each granted permission of an AccountType2, pairing the type
 * id with that MenuOption's id. The evaluate result, as a BooleanSource, reports whether every
 * insert succeeded.
 */
package accounttype;

import app.database.PostgresServer;
import uteis.BooleanSource;

// Insere as permissões deste tipo de conta
final class AccountPermissionsSaver
extends BooleanSource {
    final AccountType2 accountType;

    AccountPermissionsSaver(AccountType2 accountType) {
        this.accountType = accountType;
    }

    @Override
    public boolean evaluate() {
        String insert = "insert into permissoes_tipos(id_tipo_conta, id_permissao) values (?, ?)";
        // Permissions and granted are parallel vectors read by the same index, so a null vector or
        // a size mismatch rejects the whole save before any insert runs.
        if ((this.accountType == null) || (this.accountType.getPermissions() == null) || (this.accountType.getGranted() == null)
                || (this.accountType.getPermissions().size() != this.accountType.getGranted().size())) {
            return false;
        }
        boolean allSucceeded = true;
        for (int i = 0; i < this.accountType.getPermissions().size(); ++i) {
            if (!((Boolean) this.accountType.getGranted().get(i)).booleanValue()) continue;
            // Example: granted [true, false, true] inserts rows for permissions 0 and 2 only; an
            // executeUpdate result below zero counts as a failure.
            Object[] params = new Object[]{this.accountType.getId(), ((MenuOption) this.accountType.getPermissions().get(i)).getId()};
            // Após a primeira falha, as inserções seguintes não são executadas
            allSucceeded = allSucceeded && PostgresServer.executeUpdate(insert, params) >= 0;
        }
        return allSucceeded;
    }
}
