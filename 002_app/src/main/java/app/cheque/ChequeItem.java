package app.cheque;

import java.sql.Timestamp;

import uteis.Money;

/**
 * A cheque as typed in the cheque dialogs, before it is stored; id -1 marks a cheque not yet in the
 * database. issuer holds the row's "Nro do Cheque" field and note its "Emitente" field.
 */
public class ChequeItem {
    private int id;
    private Money value;
    private Timestamp date;
    private int bankId;
    private String issuer;
    private String note;
    private String bankName;
    private int type;

    public ChequeItem(Money value, Timestamp date, int bankId, String issuer, String note, String bankName, int type) {
        this(-1, value, date, bankId, issuer, note, bankName, type);
    }

    public ChequeItem(int id, Money value, Timestamp date, int bankId, String issuer, String note, String bankName, int type) {
        this.id = id;
        this.value = value;
        this.date = date;
        this.bankId = bankId;
        this.issuer = issuer;
        this.note = note;
        this.bankName = bankName;
        this.type = type;
    }

    /**
     * The cheques row for this item, created now in the register by the session user; method 4 is a
     * cheque at sight, and order is its position in the list.
     */
    public Cheque toDisplayRecord(int registerId, int clientId, int method, int order, Timestamp now) {
        return new Cheque(id, registerId, clientId, value, date, method == 4, false, false, false, false, false, false,
                now, null, null, null, app.MainFrame.userId, -1, -1, bankId, issuer, note, null, order);
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Money getValue() { return value; }
    public Timestamp getDate() { return date; }
    public void setDueDate(Timestamp date) { this.date = date; }
    public int getBankId() { return bankId; }
    public String getIssuer() { return issuer; }
    public String getNote() { return note; }
    public String getBankName() { return bankName; }
    public int getType() { return type; }
}
