/*
 * Marks a cheque as having left the cash register and then, only if that update reports a changed
 * row, inserts a voucher row into vales.
 */
package app.cashier;

import app.cheque.Cheque;
import app.cheque.ChequeDao;
import app.database.PostgresServer;
import uteis.BooleanSource;

final class InsertValeTask extends BooleanSource {
    final Cheque session;
    final Object[] params;

    InsertValeTask(Cheque session, Object[] params) {
        super();
        this.session = session;
        this.params = params;
    }

    @Override
    public boolean evaluate() {
        // With &&, the insert runs only when the first call returns more than zero. params must
        // hold eight values in the listed column order; id_processamento is always null.
        return ChequeDao.setLeftCashRegister( session.getId() , true ) > 0 &&
            PostgresServer.executeUpdate(
                    "insert into vales(" +
                    "id, id_caixa, id_profissional, id_usuario_emissor, data, valor, id_cheque, observacao, id_processamento) \n" +
                    "values(?, ?, ?, ?, ?, ?, ?, ?, null) \n",
                    params) > 0;
    }
}
