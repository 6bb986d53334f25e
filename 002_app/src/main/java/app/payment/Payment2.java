package app.payment;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import app.cheque.ChequeItem;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import uteis.DecimalNumber;
import uteis.Money;

/**
 * One row of pagamentos: a sale's share paid with one method (1 cash, 2 credit card, 3 debit card,
 * 4 cheque at sight, 5 dated cheque, 6 fiado), plus the sale and parent columns read with it.
 */
public class Payment2 {
    private static final String[] METHODS = {"", "Dinheiro", "Cartão de Crédito", "Cartão de Débito",
            "Cheque à Vista", "Cheque a Prazo", "Fiado", "Crédito Utilizado"};

    private int id = -1;
    private int saleId;
    private int parentPaymentId;
    private int methodId;
    private Money value;
    private Timestamp dueDate;
    private int brandId = -1;
    private int chequeId = -1;
    private String brandName;
    private DecimalNumber feePercent;
    private Money feeValue;
    private int installment = 1;
    private int installmentCount = 1;
    private Money totalInstallments;
    private int joinInstallmentsId = -1;
    private Timestamp repassDate;
    private Timestamp creationDate;
    private int sharedId = -1;
    private Money sharedValue;
    private boolean cancelled;
    private Timestamp cancelledAt;
    private boolean partialCheque;
    private int clientId = -1;
    private Timestamp openingDate;
    private int cashierId;

    public Payment2(int saleId, int parentPaymentId, int methodId, Money value, Timestamp dueDate, int brandId,
            int chequeId, String brandName, DecimalNumber feePercent, Money feeValue, int installment,
            int installmentCount, Money totalInstallments, int joinInstallmentsId, java.util.Date repassDate,
            Timestamp creationDate) {
        this.saleId = saleId;
        this.parentPaymentId = parentPaymentId;
        this.methodId = methodId;
        this.value = value;
        this.dueDate = dueDate;
        this.brandId = brandId;
        this.chequeId = chequeId;
        this.brandName = brandName;
        this.feePercent = feePercent;
        this.feeValue = feeValue;
        this.installment = installment;
        this.installmentCount = installmentCount;
        this.totalInstallments = totalInstallments;
        this.joinInstallmentsId = joinInstallmentsId;
        this.repassDate = repassDate != null ? new Timestamp(repassDate.getTime()) : null;
        this.creationDate = creationDate;
        this.sharedValue = value != null ? value.copy() : null;
    }

    /** Cash (1) or fiado (6): due and created at the date; fiado is passed on a month later. */
    public Payment2(int saleId, int parentPaymentId, int methodId, Money value, Timestamp date) {
        this(saleId, parentPaymentId, methodId, value, date, -1, -1, null, null, null, 1, 1, value, -1, date, date);
        if (methodId == 6 && date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.MONTH, 1);
            this.repassDate = new Timestamp(cal.getTimeInMillis());
        }
    }

    /** A part of a card plan: takes the plan's card data, with the fee recomputed for this value. */
    public Payment2(int saleId, int parentPaymentId, int methodId, Money value, Payment2 plan) {
        this(saleId, parentPaymentId, methodId, value, plan.dueDate, plan.brandId, -1, plan.brandName,
                plan.feePercent, plan.feePercent != null ? value.multiply(plan.feePercent).divideBy(100L) : null,
                plan.installment, plan.installmentCount, plan.totalInstallments, plan.joinInstallmentsId,
                plan.repassDate, plan.creationDate);
        this.sharedId = plan.sharedId;
        this.sharedValue = plan.sharedValue;
    }

    /** A part of a cheque (4 at sight, 5 dated), due and passed on at the cheque's due date. */
    public Payment2(int saleId, int parentPaymentId, int methodId, Money value, ChequeItem cheque, Timestamp date) {
        this(saleId, parentPaymentId, methodId, value, cheque.getDate(), -1, cheque.getId(), null, null, null,
                1, 1, value, -1, cheque.getDate() != null ? cheque.getDate() : date, date);
        this.partialCheque = !value.equals(cheque.getValue());
    }

    /** Fills the fields whose column label matches, as read by PaymentDao. */
    public Payment2(ResultSetWrapper rs) {
        try {
            ResultSetMetaData md = rs.getMetaData();
            for (int c = 1; c <= md.getColumnCount(); c++) {
                String col = md.getColumnLabel(c).toLowerCase();
                boolean isNull = rs.getObject(c) == null;
                switch (col) {
                    case "id": id = rs.getInt(c); break;
                    case "id_venda": saleId = rs.getInt(c); break;
                    case "id_pagamento_pai": parentPaymentId = rs.getInt(c); break;
                    case "id_forma_pagamento_lista": methodId = rs.getInt(c); break;
                    case "valor": value = new Money(rs.getLong(c)); break;
                    case "data_vencimento": dueDate = rs.getTimestamp(c); break;
                    case "flag_anulado": cancelled = rs.getBoolean(c); break;
                    case "data_anulacao": cancelledAt = rs.getTimestamp(c); break;
                    case "flag_valor_parcial_cheque": partialCheque = rs.getBoolean(c); break;
                    case "id_cheque": chequeId = isNull ? -1 : rs.getInt(c); break;
                    case "id_bandeira": brandId = isNull ? -1 : rs.getInt(c); break;
                    case "bandeira": brandName = rs.getString(c); break;
                    case "taxa_percent_cartao": feePercent = isNull ? null : new DecimalNumber(rs.getBigDecimal(c)); break;
                    case "valor_taxa_cartao": feeValue = isNull ? null : new Money(rs.getLong(c)); break;
                    case "parcela": installment = rs.getInt(c); break;
                    case "qtd_parcelas": installmentCount = rs.getInt(c); break;
                    case "valor_total_parcelado": totalInstallments = isNull ? null : new Money(rs.getLong(c)); break;
                    case "id_junta_parcelas": joinInstallmentsId = isNull ? -1 : rs.getInt(c); break;
                    case "id_compartilhado": sharedId = isNull ? -1 : rs.getInt(c); break;
                    case "valor_compartilhado": sharedValue = isNull ? null : new Money(rs.getLong(c)); break;
                    case "data_repasse": repassDate = rs.getTimestamp(c); break;
                    case "data_criacao": creationDate = rs.getTimestamp(c); break;
                    case "id_cliente": clientId = isNull ? -1 : rs.getInt(c); break;
                    case "data_abertura": openingDate = rs.getTimestamp(c); break;
                    case "id_caixa": cashierId = rs.getInt(c); break;
                    default: break;
                }
            }
        } catch (SQLException e) {
            ProgramLog.logException(e);
        }
    }

    public static String describeMethod(int methodId) {
        return methodId > 0 && methodId < METHODS.length ? METHODS[methodId] : "";
    }

    /** The method name, followed by the card brand when there is one. */
    public static String formatLabel(String brandName, int methodId) {
        return brandName != null && brandName.length() > 0 ? describeMethod(methodId) + " - " + brandName : describeMethod(methodId);
    }

    public String getLabel() {
        return formatLabel(brandName, methodId);
    }

    public boolean isChequeMethod() {
        return methodId == 4 || methodId == 5;
    }

    /** Order of methods inside one moment: the method id itself. */
    public int getMethodPriority() {
        return methodId;
    }

    /** True when this row is a part of a larger payment shared with other rows. */
    public boolean isSharedValueDifferent() {
        return sharedValue != null && value != null && !sharedValue.equals(value);
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getSaleId() { return saleId; }
    public void setSaleId(int saleId) { this.saleId = saleId; }
    public int getParentPaymentId() { return parentPaymentId; }
    public void setParentPaymentId(int parentPaymentId) { this.parentPaymentId = parentPaymentId; }
    public int getEffectiveMethodId() { return methodId; }
    public Money getValue() { return value; }
    public Timestamp getDueDate() { return dueDate; }
    public int getBrandId() { return brandId; }
    public int getChequeId() { return chequeId; }
    public String getBrandName() { return brandName; }
    public DecimalNumber getFeePercent() { return feePercent; }
    public Money getFeeValue() { return feeValue; }
    public int getInstallment() { return installment; }
    public int getInstallmentCount() { return installmentCount; }
    public Money getTotalInstallments() { return totalInstallments; }
    public int getJoinInstallmentsId() { return joinInstallmentsId; }
    public void setJoinInstallmentsId(int joinInstallmentsId) { this.joinInstallmentsId = joinInstallmentsId; }
    public Timestamp getRepassDate() { return repassDate; }
    public Timestamp getCreationDate() { return creationDate; }
    public void setCreationDate(Timestamp creationDate) { this.creationDate = creationDate; }
    public int getSharedId() { return sharedId; }
    public void setSharedId(int sharedId) { this.sharedId = sharedId; }
    public Money getSharedValue() { return sharedValue; }
    public void setSharedValue(Money sharedValue) { this.sharedValue = sharedValue; }
    public boolean isCancelled() { return cancelled; }
    public Timestamp getCancelledAt() { return cancelledAt; }
    public boolean isPartialCheque() { return partialCheque; }
    public int getClientId() { return clientId; }
    public Timestamp getOpeningDate() { return openingDate; }
    public int getCashierId() { return cashierId; }
}
