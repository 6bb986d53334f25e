/*
 * Holds one row of balance figures: a name, an integer kind, five Money amounts and a ButtonCell
 * built from the given buttons. There are no setters, and each getter returns the stored reference
 * unchanged.
 */
package commission;

import app.swing.GradientButton;
import app.editors.ButtonCell;
import uteis.Money;

public class Balance {
    
    private String name;
    private int kind;
    private Money amount;
    private Money total;
    private Money paid;
    private Money blocked;
    private Money pending;
    private ButtonCell parts;
    
    public Balance(String name, int kind, Money amount, Money total, Money paid, Money blocked, Money pending, GradientButton[] parts) {
        this.name = name;
        this.kind = kind;
        this.amount = amount;
        this.total = total;
        this.paid = paid;
        this.blocked = blocked;
        this.pending = pending;
        // The button array is wrapped once here, so getParts returns the same ButtonCell on every
        // call instead of a new one.
        this.parts = new ButtonCell(parts);
    }

    public String getName() {
        return name;
    }
    
    public int getKind() {
        return kind;
    }
    
    public Money getAmount() {
        return amount;
    }

    public Money getTotal() {
        return total;
    }
    
    public Money getPaid() {
        return paid;
    }

    public Money getBlocked() {
        return blocked;
    }
    
    public Money getPending() {
        return pending;
    }

    public ButtonCell getParts() {
        return parts;
    }
    
}
