package app.cheque;

import java.sql.Timestamp;

import uteis.Money;

/**
 * A cheque as typed in the cheque dialogs, before it is stored; id -1 marks a cheque not yet in the
 * database.
 */
public class ChequeItem {
    private int id;
    private Money value;
    private Timestamp date;
    private int bankId;
    private String chequeNumber;
    private String issuer;
    private String bankName;
    private int order;

    public ChequeItem(Money value, Timestamp date, int bankId, String chequeNumber, String issuer, String bankName, int order) {
        // Id -1 marks a cheque not yet stored.
        this(-1, value, date, bankId, chequeNumber, issuer, bankName, order);
    }

    public ChequeItem(int id, Money value, Timestamp date, int bankId, String chequeNumber, String issuer, String bankName, int order) {
        this.id = id;
        this.value = value;
        this.date = date;
        this.bankId = bankId;
        this.chequeNumber = chequeNumber;
        this.issuer = issuer;
        this.bankName = bankName;
        this.order = order;
    }

    /**
     * The cheques row for this item, created now in the register by the session user; method 4 is a
     * cheque at sight, and order is its position in the list.
     */
    public Cheque toDisplayRecord(int registerId, int clientId, int method, int order, Timestamp now) {
        // The order argument is stored, not the field of the same name. The cheque is at sight
        // only for method 4, all status flags start false, and the creator is the session user.
        return new Cheque(id, registerId, clientId, value, date, method == 4, false, false, false, false, false, false,
                now, null, null, null, app.MainFrame.userId, -1, -1, bankId, chequeNumber, issuer, null, order);
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Money getValue() { return value; }
    public Timestamp getDate() { return date; }
    public void setDueDate(Timestamp date) { this.date = date; }
    public int getBankId() { return bankId; }
    public String getChequeNumber() { return chequeNumber; }
    public String getIssuer() { return issuer; }
    public String getBankName() { return bankName; }
    public int getOrder() { return order; }
}
