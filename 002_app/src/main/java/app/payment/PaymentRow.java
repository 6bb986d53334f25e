package app.payment;

import java.sql.Timestamp;

import uteis.Money;

/**
 * One line of the payments table: a payment or a credit use of a sale, already described.
 */
public class PaymentRow {
    private int id;
    private String name;
    private Money amount;
    private Timestamp timestamp;
    private Timestamp date;
    private String description;
    private boolean cancelled;

    public PaymentRow(int id, String name, Money amount, Timestamp timestamp, Timestamp date, String description,
            boolean cancelled) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.timestamp = timestamp;
        this.date = date;
        this.description = description;
        this.cancelled = cancelled;
    }

    /**
     * Only the amount is duplicated, through its own copy(); both Timestamps are the same objects
     * as in this row, so changing one changes it in both. A null amount stays null.
     */
    public PaymentRow copy() {
        return new PaymentRow(id, name, amount != null ? amount.copy() : null, timestamp, date, description, cancelled);
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public Money getAmount() { return amount; }
    public Timestamp getTimestamp() { return timestamp; }
    public Timestamp getDate() { return date; }
    public String getDescription() { return description; }
    public boolean isCancelled() { return cancelled; }
}
