/*
 * Holds one payment record: ids of the professional, customer, parent payment and cash registers
 * involved, creation and repass times, a Money amount, the repass user and a cancelled flag. It is
 * filled either from the current row of a ResultSetWrapper, matching column labels, or from
 * explicit values. After that, every field has a plain getter and setter. getDescription turns the
 * professional id into a name through DaoCliProf.
 */
package app.payment;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

import app.customer2.DaoCliProf;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.Money;

public class Payment {
    private int id;

    private int professionalId;

    private int customerId;

    /**
     * Remains 0 when the row carried no id_pagamento_pai column.
     */
    private int parentPaymentId;

    private int creationRegisterId;

    private Timestamp creationDate;

    /**
     * Stays null unless the row had a valor column or a value was passed in. When read from a row,
     * it is built from the column read as a long.
     */
    private Money amount;

    private int repassRegisterId;

    private Timestamp repassDate;

    private int repassUserId;

    /**
     * Remains false when the row has no flag_anulado column.
     */
    private boolean cancelled;

    /**
     * Maps whichever columns the row has by label, ignoring case, so 'ID' and 'id' both fill id.
     * Unknown labels are skipped, and a label that appears twice keeps the later value. Fields
     * without a matching column keep their Java defaults of 0, null or false, and a null rs leaves
     * every field at its default.
     */
    public Payment(ResultSetWrapper rs) {
        if (rs != null)
            try {
                // Column labels are used, so a query alias such as 'x AS valor' still lands in
                // amount.
                ResultSetMetaData metaData = rs.getMetaData();
                for (int c = 1; c <= metaData.getColumnCount(); c++) {
                    String columnLabel = metaData.getColumnLabel(c);
                    if (columnLabel.equalsIgnoreCase("id")) {
                        id = rs.getInt(c);
                        // Once a column matches, continue skips the remaining label tests for it.
                        continue;
                    }
                    if (columnLabel.equalsIgnoreCase("id_profissional")) {
                        professionalId = rs.getInt(c);
                        continue;
                    }
                    if (columnLabel.equalsIgnoreCase("id_cliente")) {
                        customerId = rs.getInt(c);
                        continue;
                    }
                    if (columnLabel.equalsIgnoreCase("id_pagamento_pai")) {
                        parentPaymentId = rs.getInt(c);
                        continue;
                    }
                    if (columnLabel.equalsIgnoreCase("id_caixa_criacao")) {
                        creationRegisterId = rs.getInt(c);
                        continue;
                    }
                    if (columnLabel.equalsIgnoreCase("data_criacao")) {
                        creationDate = rs.getTimestamp(c);
                        continue;
                    }
                    if (columnLabel.equalsIgnoreCase("valor")) {
                        amount = new Money(rs.getLong(c));
                        continue;
                    }
                    if (columnLabel.equalsIgnoreCase("id_caixa_repasse")) {
                        repassRegisterId = rs.getInt(c);
                        continue;
                    }
                    if (columnLabel.equalsIgnoreCase("data_repasse")) {
                        repassDate = rs.getTimestamp(c);
                        continue;
                    }
                    if (columnLabel.equalsIgnoreCase("id_usuario_repasse")) {
                        repassUserId = rs.getInt(c);
                        continue;
                    }
                    if (columnLabel.equalsIgnoreCase("flag_anulado"))
                        cancelled = rs.getBoolean(c);
                }
            } catch (SQLException e) {
                // The exception is logged and not rethrown, and fields read before the failure are
                // kept, so the object can be left partly filled.
                ProgramLog.logException(e);
            }
    }

    /**
     * Stores every argument as given; the Money and Timestamp objects are kept by reference.
     */
    public Payment(int id, int professionalId, int customerId, int parentPaymentId, int creationRegisterId,
            Timestamp creationDate, Money amount, int repassRegisterId, Timestamp repassDate,
            int repassUserId, boolean cancelled) {
        this.id = id;
        this.professionalId = professionalId;
        this.customerId = customerId;
        this.parentPaymentId = parentPaymentId;
        this.creationRegisterId = creationRegisterId;
        this.creationDate = creationDate;
        this.amount = amount;
        this.repassRegisterId = repassRegisterId;
        this.repassDate = repassDate;
        this.repassUserId = repassUserId;
        this.cancelled = cancelled;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProfessionalId() {
        return professionalId;
    }

    public void setProfessionalId(int professionalId) {
        this.professionalId = professionalId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getParentPaymentId() {
        return parentPaymentId;
    }

    public void setParentPaymentId(int parentPaymentId) {
        this.parentPaymentId = parentPaymentId;
    }

    public int getCreationRegisterId() {
        return creationRegisterId;
    }

    public void setCreationRegisterId(int creationRegisterId) {
        this.creationRegisterId = creationRegisterId;
    }

    public Timestamp getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Timestamp creationDate) {
        this.creationDate = creationDate;
    }

    public Money getAmount() {
        return amount;
    }

    public void setAmount(Money amount) {
        this.amount = amount;
    }

    public int getRepassRegisterId() {
        return repassRegisterId;
    }

    public void setRepassRegisterId(int repassRegisterId) {
        this.repassRegisterId = repassRegisterId;
    }

    public Timestamp getRepassDate() {
        return repassDate;
    }

    public void setRepassDate(Timestamp repassDate) {
        this.repassDate = repassDate;
    }

    public int getRepassUserId() {
        return repassUserId;
    }

    public void setRepassUserId(int repassUserId) {
        this.repassUserId = repassUserId;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Runs a fresh lookup on each call. With no professional id set, it asks for id 0.
     */
    public String getDescription() {
        return DaoCliProf.findNomeById(false, getProfessionalId());
    }
}
