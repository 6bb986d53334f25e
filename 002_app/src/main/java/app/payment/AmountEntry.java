/*
 * Holds an integer id paired with a Money amount. Both values are stored as given and can be
 * replaced through the setters, with no checks.
 */
package app.payment;

import uteis.Money;

public class AmountEntry {
    private int id;

    private Money amount;

    public AmountEntry(int id, Money amount) {
        this.id = id;
        this.amount = amount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Money getAmount() {
        return amount;
    }

    public void setAmount(Money amount) {
        this.amount = amount;
    }
}
