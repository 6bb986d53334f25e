package app.payment;

import java.sql.SQLException;
import java.sql.Timestamp;

import app.database.ResultSetWrapper;
import uteis.Money;

/**
 * One row of pagamentos_pai: a single receipt in a register, which groups the pagamentos rows that
 * paid it.
 */
public class ParentPayment {
    private int id;
    private int saleId;
    private int registerId;
    private Money saleOrDebtTotal;
    private Money amountToPay;
    private Money grossChange;
    private Timestamp paymentDate;
    private int creatorUserId;
    private boolean cancelled;
    private boolean debtPaid;
    private boolean chequeReturnedPaid;
    private int chequeId;
    private boolean sameCashierDebt;

    public ParentPayment(int id, int saleId, int registerId, Money saleOrDebtTotal, Money amountToPay, Money grossChange,
            Timestamp paymentDate, int creatorUserId, boolean cancelled, boolean debtPaid, boolean chequeReturnedPaid,
            int chequeId, boolean sameCashierDebt) {
        this.id = id;
        this.saleId = saleId;
        this.registerId = registerId;
        this.saleOrDebtTotal = saleOrDebtTotal;
        this.amountToPay = amountToPay;
        this.grossChange = grossChange;
        this.paymentDate = paymentDate;
        this.creatorUserId = creatorUserId;
        this.cancelled = cancelled;
        this.debtPaid = debtPaid;
        this.chequeReturnedPaid = chequeReturnedPaid;
        this.chequeId = chequeId;
        this.sameCashierDebt = sameCashierDebt;
    }

    /** Reads a row selected with the columns in table order. */
    public ParentPayment(ResultSetWrapper rs) throws SQLException {
        this(rs.getInt(1), rs.getInt(2), rs.getInt(3), new Money(rs.getLong(4)), new Money(rs.getLong(5)),
                new Money(rs.getLong(6)), rs.getTimestamp(7), rs.getInt(8), rs.getBoolean(9), rs.getBoolean(10),
                rs.getBoolean(11), rs.getObject(12) == null ? -1 : rs.getInt(12), rs.getBoolean(13));
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getSaleId() { return saleId; }
    public void setSaleId(int saleId) { this.saleId = saleId; }
    public int getRegisterId() { return registerId; }
    public Money getSaleOrDebtTotal() { return saleOrDebtTotal; }
    public Money getAmountToPay() { return amountToPay; }
    public Money getGrossChange() { return grossChange; }
    public Timestamp getPaymentDate() { return paymentDate; }
    public int getCreatorUserId() { return creatorUserId; }
    public boolean isCancelled() { return cancelled; }
    public boolean isDebtPaid() { return debtPaid; }
    public void setDebtPaid(boolean debtPaid) { this.debtPaid = debtPaid; }
    public boolean isChequeReturnedPaid() { return chequeReturnedPaid; }
    public void setChequeReturnedPaid(boolean chequeReturnedPaid) { this.chequeReturnedPaid = chequeReturnedPaid; }
    public int getChequeId() { return chequeId; }
    public void setChequeId(int chequeId) { this.chequeId = chequeId; }
    public boolean isSameCashierDebt() { return sameCashierDebt; }
    public void setSameCashierDebt(boolean sameCashierDebt) { this.sameCashierDebt = sameCashierDebt; }
}
