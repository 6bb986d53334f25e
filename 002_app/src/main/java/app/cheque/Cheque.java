/*
 * Holds one cheque record: the ids of its register, customer, bank and the users who created,
 * settled or cancelled it, plus its amount, due date, status flags, timestamps, number, issuer,
 * note and order. It can be built in three ways: from a database row by matching column labels,
 * from a full argument list, or from a short list of the fields an edit form shows. Plain getters
 * and setters expose each field. Two helpers look up the customer name and the bank name, and
 * return "" when the stored id is zero or less.
 */
package app.cheque;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

import app.customer2.DaoCliProf;
import app.database.ResultSetWrapper;
import app.lists.ListDao;
import logging.ProgramLog;
import uteis.Money;

public class Cheque {
    private int id;
    /**
     * Register id, read from id_caixa; stays 0 when the short constructor is used.
     */
    private int caixaId;
    /**
     * Customer id from id_cliente; getClienteName treats zero or less as "no customer", and
     * ChequeEditPanel writes the id its lookup or insert produced.
     */
    private int clienteId;
    /**
     * Amount, wrapped from a long column in the row constructor; stays null when the row has no
     * valor column or the short constructor is used.
     */
    private Money valor;
    private Timestamp dataVencimento;
    /**
     * True for an in-cash cheque; ChequeEditPanel maps combo index 0 to true and then hides and
     * skips the due date.
     */
    private boolean inCash;
    private boolean settled;
    private boolean cancelled;
    private boolean outOfCashRegister;
    private boolean cancelledInOtherRegister;
    private boolean returned;
    private boolean hiddenDebt;
    private Timestamp createdAt;
    private Timestamp settledAt;
    private Timestamp cancelledAt;
    private Timestamp hiddenDebtAt;
    private int createdById;
    private int settledById;
    private int cancelledById;
    /**
     * Zero or less means no bank: getBankName returns "" and both panels then select the first
     * list entry instead.
     */
    private int bankId;
    private String chequeNumber;
    private String issuer;
    private String note;
    /**
     * Read from the ordem column; no code shown here reads it besides the getter.
     */
    private int order;

    /**
     * Each column of the current row is mapped by its label, ignoring case, so a query may return
     * any subset of columns in any order. Labels that match nothing are skipped, and fields with
     * no column keep Java defaults (0, false, null).
     */
    public Cheque(ResultSetWrapper rs) {
        // A null wrapper gives an all-default cheque instead of an exception.
        if (rs == null) {
            return;
        }

        try {
			// Labels, not raw names, are compared, so a query that renames columns with AS must
			// use exactly these labels.
			ResultSetMetaData meta = rs.getMetaData();

			int i = 1;

			// The column count is re-read on each pass; the branch chain below is tried in order
			// until one label matches.
			for (i = 1; i <= meta.getColumnCount(); i++) {
			    String column = meta.getColumnLabel(i);

			    if (column.equalsIgnoreCase("id")) {
			        this.id = rs.getInt(i);
			    } else if (column.equalsIgnoreCase("id_caixa")) {
			        this.caixaId = rs.getInt(i);
			    } else if (column.equalsIgnoreCase("id_cliente")) {
			        this.clienteId = rs.getInt(i);
			    } else if (column.equalsIgnoreCase("valor")) {
			        // The amount comes from the column as a long and is wrapped in Money; the unit
			        // of that long is Money's own convention.
			        this.valor = new Money(rs.getLong(i));
			    } else if (column.equalsIgnoreCase("data_vencimento")) {
			        this.dataVencimento = rs.getTimestamp(i);
			    } else if (column.equalsIgnoreCase("flag_a_vista")) {
			        this.inCash = rs.getBoolean(i);
			    } else if (column.equalsIgnoreCase("flag_quitado")) {
			        this.settled = rs.getBoolean(i);
			    } else if (column.equalsIgnoreCase("flag_anulado")) {
			        this.cancelled = rs.getBoolean(i);
			    } else if (column.equalsIgnoreCase("flag_saiu_do_caixa")) {
			        this.outOfCashRegister = rs.getBoolean(i);
			    } else if (column.equalsIgnoreCase("flag_anulou_em_caixa_diferente")) {
			        this.cancelledInOtherRegister = rs.getBoolean(i);
			    } else if (column.equalsIgnoreCase("flag_devolvido")) {
			        this.returned = rs.getBoolean(i);
			    } else if (column.equalsIgnoreCase("flag_divida_ocultada")) {
			        this.hiddenDebt = rs.getBoolean(i);
			    } else if (column.equalsIgnoreCase("data_criacao")) {
			        this.createdAt = rs.getTimestamp(i);
			    } else if (column.equalsIgnoreCase("data_quitacao")) {
			        this.settledAt = rs.getTimestamp(i);
			    } else if (column.equalsIgnoreCase("data_anulacao")) {
			        this.cancelledAt = rs.getTimestamp(i);
			    } else if (column.equalsIgnoreCase("data_divida_ocultada")) {
			        this.hiddenDebtAt = rs.getTimestamp(i);
			    } else if (column.equalsIgnoreCase("id_usuario_criacao")) {
			        this.createdById = rs.getInt(i);
			    } else if (column.equalsIgnoreCase("id_usuario_quitacao")) {
			        this.settledById = rs.getInt(i);
			    } else if (column.equalsIgnoreCase("id_usuario_anulacao")) {
			        this.cancelledById = rs.getInt(i);
			    } else if (column.equalsIgnoreCase("id_banco")) {
			        this.bankId = rs.getInt(i);
			    } else if (column.equalsIgnoreCase("nro_cheque")) {
			        this.chequeNumber = rs.getString(i);
			    } else if (column.equalsIgnoreCase("emitente")) {
			        this.issuer = rs.getString(i);
			    } else if (column.equalsIgnoreCase("observacao")) {
			        this.note = rs.getString(i);
			    } else if (column.equalsIgnoreCase("ordem")) {
			        this.order = rs.getInt(i);
			    }
			}
		} catch (SQLException e) {
			ProgramLog.logException(e);
		}
    }

    /**
     * Sets every field in declaration order.
     */
    public Cheque(int id, int cashRegisterId, int customerId, Money value, Timestamp dueDate,
            boolean inCash, boolean settled, boolean cancelled,
            boolean outOfCashRegister, boolean cancelledInOtherRegister, boolean returned,
            boolean hiddenDebt, Timestamp createdAt, Timestamp settledAt,
            Timestamp cancelledAt, Timestamp hiddenDebtAt, int createdById,
            int settledById, int cancelledById, int bankId, String chequeNumber,
            String issuer, String note, int order) {
        super();
        this.id = id;
        // Parameter names differ from field names from here on: cashRegisterId goes to caixaId,
        // customerId to clienteId, value to valor and dueDate to dataVencimento.
        this.caixaId = cashRegisterId;
        this.clienteId = customerId;
        this.valor = value;
        this.dataVencimento = dueDate;
        this.inCash = inCash;
        this.settled = settled;
        this.cancelled = cancelled;
        this.outOfCashRegister = outOfCashRegister;
        this.cancelledInOtherRegister = cancelledInOtherRegister;
        this.returned = returned;
        this.hiddenDebt = hiddenDebt;
        this.createdAt = createdAt;
        this.settledAt = settledAt;
        this.cancelledAt = cancelledAt;
        this.hiddenDebtAt = hiddenDebtAt;
        this.createdById = createdById;
        this.settledById = settledById;
        this.cancelledById = cancelledById;
        this.bankId = bankId;
        this.chequeNumber = chequeNumber;
        this.issuer = issuer;
        this.note = note;
        this.order = order;
    }

    /**
     * Sets only issuer-side details; register, customer, amount, flags other than cash and
     * returned, timestamps and user ids stay default. getValor therefore returns null and
     * getClienteName returns "" until the matching setters run.
     */
    public Cheque(int id, Timestamp dueDate, boolean cash, boolean returned, int bankId,
            String chequeNumber, String issuer, String note) {
        super();
        this.id = id;
        this.dataVencimento = dueDate;
        this.inCash = cash;
        this.returned = returned;
        this.bankId = bankId;
        this.chequeNumber = chequeNumber;
        this.issuer = issuer;
        this.note = note;
    }

    public int getId() {
        return this.id;
    }

    public int getCaixaId() {
        return this.caixaId;
    }

    public int getClienteId() {
        return this.clienteId;
    }

    public Money getValor() {
        return this.valor;
    }

    public Timestamp getDataVencimento() {
        return this.dataVencimento;
    }

    public boolean isInCash() {
        return this.inCash;
    }

    public boolean isSettled() {
        return this.settled;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public boolean isOutOfCashRegister() {
        return this.outOfCashRegister;
    }

    public boolean isCancelledInOtherRegister() {
        return this.cancelledInOtherRegister;
    }

    public boolean isReturned() {
        return this.returned;
    }

    public boolean isHiddenDebt() {
        return this.hiddenDebt;
    }

    public Timestamp getCreatedAt() {
        return this.createdAt;
    }

    public Timestamp getSettledAt() {
        return this.settledAt;
    }

    public Timestamp getCancelledAt() {
        return this.cancelledAt;
    }

    public Timestamp getHiddenDebtAt() {
        return this.hiddenDebtAt;
    }

    public int getCreatedById() {
        return this.createdById;
    }

    public int getSettledById() {
        return this.settledById;
    }

    public int getCancelledById() {
        return this.cancelledById;
    }

    public int getBankId() {
        return this.bankId;
    }

    public String getChequeNumber() {
        return this.chequeNumber;
    }

    public String getIssuer() {
        return this.issuer;
    }

    public String getNote() {
        return this.note;
    }

    public int getOrder() {
        return this.order;
    }

    /**
     * Not tied to hiddenDebtAt; callers set the time separately with setHiddenDebtAt.
     */
    public void setHiddenDebt(boolean hiddenDebt) {
        this.hiddenDebt = hiddenDebt;
    }

    public void setHiddenDebtAt(Timestamp now) {
        this.hiddenDebtAt = now;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCaixaId(int caixaId) {
        this.caixaId = caixaId;
    }

    public void setClienteId(int clienteId) {
        this.clienteId = clienteId;
    }

    public void setValor(Money valor) {
        this.valor = valor;
    }

    public void setDataVencimento(Timestamp dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public void setInCash(boolean inCash) {
        this.inCash = inCash;
    }

    public void setSettled(boolean settled) {
        this.settled = settled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setOutOfCashRegister(boolean outOfCashRegister) {
        this.outOfCashRegister = outOfCashRegister;
    }

    public void setCancelledInOtherRegister(boolean cancelledInOtherRegister) {
        this.cancelledInOtherRegister = cancelledInOtherRegister;
    }

    public void setReturned(boolean returned) {
        this.returned = returned;
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    public void setSettledAt(Timestamp settledAt) {
        this.settledAt = settledAt;
    }

    public void setCancelledAt(Timestamp cancelledAt) {
        this.cancelledAt = cancelledAt;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public void setSettledById(int settledById) {
        this.settledById = settledById;
    }

    public void setCancelledById(int cancelledById) {
        this.cancelledById = cancelledById;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setChequeNumber(String chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Calls DaoCliProf on every call, with no caching. An id of zero or less returns "" without a
     * lookup. For example, clienteId 0 gives "", and clienteId 12 returns the name of record 12.
     */
    public String getClienteName() {
        if (this.getClienteId() > 0) {
            return DaoCliProf.findById(true, this.getClienteId()).getName();
        } else {
            return "";
        }
    }

    /**
     * Passes the bank id to ListDao.getValue on every call. Ids of zero or less return "" without
     * a lookup, which matches the panels' treatment of those ids as "no bank".
     */
    public String getBankName() {
        if (this.getBankId() > 0) {
            return ListDao.getValue(this.getBankId());
        } else {
            return "";
        }
    }
}
