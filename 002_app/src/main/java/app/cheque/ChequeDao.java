/*
 * Maps the cheques table to Cheque objects and back through static SQL calls to PostgresServer.
 * Reads go through list, which builds one Cheque per row, or through count, which takes the first
 * column of the first row; both log failures with the SQL text and close the result set in
 * finally. Writes return the executeUpdate result directly, except update, which runs a
 * ChequeUpdateCommand as a boolean operation.
 */
package app.cheque;

import java.util.Vector;

import app.MainFrame;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import logging.ProgramLog;

/**
 * Reads and writes the cheques table.
 */
public class ChequeDao {

    /** One Cheque per row; null when the query fails. */
    private static Vector list(String sql, Object... params) {
        Vector list = new Vector();
        ResultSetWrapper rsw = null;
        try {
            rsw = PostgresServer.query(sql, params);
            // A null result set ends the loop at once, so it yields an empty list, not null.
            while (rsw != null && rsw.next()) {
                list.add(new Cheque(rsw));
            }
            return list;
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
            return null;
        } finally {
            if (rsw != null) {
                rsw.closeAll();
            }
        }
    }

    private static int count(String sql, Object... params) {
        ResultSetWrapper rsw = null;
        try {
            rsw = PostgresServer.query(sql, params);
            // An empty or null result gives 0, the same value a failed query returns, so callers
            // cannot tell no rows from an error.
            return rsw != null && rsw.next() ? rsw.getInt(1) : 0;
        } catch (Exception e) {
            ProgramLog.logException(e, sql);
            return 0;
        } finally {
            if (rsw != null) {
                rsw.closeAll();
            }
        }
    }

    public static Cheque findById(int id) {
        Vector v = list("select * from cheques where id = ?", id);
        // Null covers both a missing id and a failed query.
        return v != null && v.size() > 0 ? (Cheque) v.get(0) : null;
    }

    /** Stores the cheque with a new id and returns it, or -1. */
    public static int insert(Cheque c) {
        // The id is taken from the sequence before the insert; -1 is returned when executeUpdate
        // reports no changed row.
        int id = PostgresServer.nextSequenceValue("cheques");
        // Client and bank ids of 0 or less are stored as SQL null; the annulled, left-register,
        // other-register and returned flags always start false.
        return PostgresServer.executeUpdate(
                "insert into cheques(id, id_caixa, id_cliente, valor, data_vencimento, flag_a_vista, flag_quitado, \n" +
                "  flag_anulado, flag_saiu_do_caixa, flag_anulou_em_caixa_diferente, flag_devolvido, data_criacao, \n" +
                "  id_usuario_criacao, id_banco, nro_cheque, emitente, observacao, ordem) \n" +
                "values(?,?,?,?,?,?,?,false,false,false,false,?,?,?,?,?,?,?)",
                id, c.getCaixaId(), c.getClienteId() > 0 ? c.getClienteId() : null, c.getValor(), c.getDataVencimento(),
                c.isInCash(), c.isSettled(), c.getCreatedAt(), c.getCreatedById(), c.getBankId() > 0 ? c.getBankId() : null,
                c.getChequeNumber(), c.getIssuer(), c.getNote(), c.getOrder()) > 0 ? id : -1;
    }

    /** Saves what the cheque dialog edits of a stored cheque; its value stays as stored. */
    public static int updateCheque(ChequeItem item) {
        // A bank id of 0 or less clears id_banco to null.
        return PostgresServer.executeUpdate(
                "update cheques set data_vencimento = ?, id_banco = ?, nro_cheque = ?, emitente = ? where id = ?",
                item.getDate(), item.getBankId() > 0 ? item.getBankId() : null, item.getChequeNumber(), item.getIssuer(), item.getId());
    }

    /** Stores every column of the cheque and realigns its payments' dates: 1 on success, else 0. */
    public static int update(Cheque c) {
        return PostgresServer.executeBooleanOperation(true, new ChequeUpdateCommand(c)) ? 1 : 0;
    }

    /** Cancels every cheque used in the sale's payments. */
    public static boolean annulAll(int saleId) {
        // Any non-negative count counts as success, so a sale with no cheque payments, changing
        // zero rows, still returns true.
        return PostgresServer.executeUpdate(
                "update cheques set flag_anulado = true, data_anulacao = CURRENT_TIMESTAMP, id_usuario_anulacao = ? \n" +
                "where id in (select id_cheque from pagamentos where id_venda = ?)", MainFrame.userId, saleId) >= 0;
    }

    public static int setDebtHidden(int chequeId, boolean hidden) {
        // hidden is bound twice, as the flag and in the case that stamps the current time when
        // hiding and clears the date when showing again.
        return PostgresServer.executeUpdate(
                "update cheques set flag_divida_ocultada = ?, data_divida_ocultada = case when ? then CURRENT_TIMESTAMP else null end where id = ?",
                hidden, hidden, chequeId);
    }

    public static int setLeftCashRegister(int chequeId, boolean left) {
        return PostgresServer.executeUpdate("update cheques set flag_saiu_do_caixa = ? where id = ?", left, chequeId);
    }

    /** Active cheques still in the register. */
    public static Vector listByCashRegister(int registerId) {
        // Cancelled cheques and those already out of the register are both left out.
        return list("select * from cheques where id_caixa = ? and flag_anulado = false and flag_saiu_do_caixa = false \n" +
                "order by data_vencimento", registerId);
    }

    /** Every cheque not cancelled, by due date. */
    public static Vector listActive() {
        return list("select * from cheques where flag_anulado = false order by data_vencimento");
    }

    /** True when a cheque of the sale left the register, e.g. in a voucher or withdrawal. */
    public static boolean hasPendingCheques(int saleId) {
        // Only cheques of the sale already out of the register are counted; two cheques with one
        // out gives count 1 and true.
        return count("select count(*) from cheques \n" +
                "where flag_saiu_do_caixa = true and id in (select id_cheque from pagamentos where id_venda = ?)", saleId) > 0;
    }

    public static int countCheques() {
        return count("select count(*) from cheques where flag_anulado = false");
    }

    public static int countReturned() {
        return count("select count(*) from cheques where flag_devolvido = true and flag_quitado = false and flag_anulado = false");
    }

    /** Returned cheques: unpaid, paid (settled) and cancelled ones as asked. */
    public static Vector listReturned(boolean includeUnpaid, boolean includePaid, boolean includeDeleted) {
        // Each boolean enables one bracket of the or, so with all three false no row matches; the
        // deleted bracket takes cancelled cheques whether settled or not.
        return list("select * from cheques where flag_devolvido = true \n" +
                "  and ((? and flag_anulado = false and flag_quitado = false) or (? and flag_anulado = false and flag_quitado = true) \n" +
                "       or (? and flag_anulado = true)) \n" +
                "order by data_vencimento", includeUnpaid, includePaid, includeDeleted);
    }

    /** The client's unpaid returned cheques, hidden ones only on request. */
    public static Vector listByClient(int clientId, boolean includeHidden) {
        // A true includeHidden makes the first operand of the or true, so hidden debts pass.
        return list("select * from cheques where id_cliente = ? and flag_devolvido = true and flag_quitado = false \n" +
                "  and flag_anulado = false and (? or flag_divida_ocultada = false) order by data_vencimento", clientId, includeHidden);
    }

    public static Vector listByClientFiltered(int clientId, boolean onlyUnpaid, boolean onlyVisible) {
        // Each flag narrows only when true: not ? turns the settled and hidden tests off when its
        // flag is false.
        return list("select * from cheques where id_cliente = ? and flag_devolvido = true and flag_anulado = false \n" +
                "  and (not ? or flag_quitado = false) and (not ? or flag_divida_ocultada = false) order by data_vencimento",
                clientId, onlyUnpaid, onlyVisible);
    }
}
