/*
 * Writes every stored field of one cheque back to its row in the cheques table, matched by id,
 * then updates the linked payment dates. evaluate builds a positional parameter array whose order
 * must match the placeholders in the SQL. It runs the update through PostgresServer and combines
 * the row count with PaymentDao's result.
 */
package app.cheque;

import app.database.PostgresServer;
import app.payment.PaymentDao;

final class ChequeUpdateCommand extends uteis.BooleanSource {
    /**
     * The cheque whose fields are written; its id selects the row.
     */
    final Cheque cheque;

    ChequeUpdateCommand(Cheque target) {
        this.cheque = target;
    }

    @Override
    public boolean evaluate() {
        // Twenty-three columns are set and the id is the twenty-fourth placeholder, so adding or
        // reordering a column means changing the params array in step.
        String sql = "update cheques \n"
                + "set id_caixa = ?, \n"
                + "    id_cliente = ?, \n"
                + "    valor = ?, \n"
                + "    data_vencimento = ?, \n"
                + "    flag_a_vista = ?, \n"
                + "    flag_quitado = ?, \n"
                + "    flag_anulado = ?, \n"
                + "    flag_saiu_do_caixa = ?, \n"
                + "    flag_anulou_em_caixa_diferente = ?, \n"
                + "    flag_devolvido = ?, \n"
                + "    flag_divida_ocultada = ?, \n"
                + "    data_criacao = ?, \n"
                + "    data_quitacao = ?, \n"
                + "    data_anulacao = ?, \n"
                + "    data_divida_ocultada = ?, \n"
                + "    id_usuario_criacao = ?, \n"
                + "    id_usuario_quitacao = ?, \n"
                + "    id_usuario_anulacao = ?, \n"
                + "    id_banco = ?, \n"
                + "    nro_cheque = ?, \n"
                + "    emitente = ?, \n"
                + "    observacao = ?, \n"
                + "    ordem = ? \n"
                + "where id = ? \n";
        // Caixa, cliente and bank ids of zero or below become NULL, and cheque number, issuer and
        // note become NULL when null or blank. Other values pass unchanged, including the creator,
        // settler and canceller ids.
        Object[] params = new Object[]{
            cheque.getCaixaId() > 0 ? cheque.getCaixaId() : null,
            cheque.getClienteId() > 0 ? cheque.getClienteId() : null,
            cheque.getValor(),
            cheque.getDataVencimento(),
            cheque.isInCash(),
            cheque.isSettled(),
            cheque.isCancelled(),
            cheque.isOutOfCashRegister(),
            cheque.isCancelledInOtherRegister(),
            cheque.isReturned(),
            cheque.isHiddenDebt(),
            cheque.getCreatedAt(),
            cheque.getSettledAt(),
            cheque.getCancelledAt(),
            cheque.getHiddenDebtAt(),
            cheque.getCreatedById(),
            cheque.getSettledById(),
            cheque.getCancelledById(),
            cheque.getBankId() > 0 ? cheque.getBankId() : null,
            (cheque.getChequeNumber() == null || cheque.getChequeNumber().trim().length() == 0) ? null : cheque.getChequeNumber(),
            (cheque.getIssuer() == null || cheque.getIssuer().trim().length() == 0) ? null : cheque.getIssuer(),
            (cheque.getNote() == null || cheque.getNote().trim().length() == 0) ? null : cheque.getNote(),
            cheque.getOrder(),
            cheque.getId()
        };
        // Short-circuit: the payment dates are touched only when the cheque row was updated. The
        // result is true when the cheque row changes, whether or not any linked payment row
        // changes, so a cheque with no linked payment still reports success. The due date is passed
        // for both payment date arguments.
        return PostgresServer.executeUpdate(sql, params) > 0 && PaymentDao.updateDatesByCheque(cheque.getId(), cheque.getDataVencimento(), cheque.getDataVencimento()) >= 0;
    }
}
