/*
 * Centered limited text field that carries an int alongside its text. getValue and setValue touch
 * only that int, never the displayed text.
 */
package app.payment;

import javax.swing.SwingConstants;

import app.text.LimitedTextField;

public class MoneyField extends LimitedTextField {
    
    private int value;

    public MoneyField(int v) {
        super(5, 7, true, true);
        value = v;
        setHorizontalAlignment(SwingConstants.CENTER);
    }


    public int getValue() {
        return value;
    }


    public void setValue(int value) {
        this.value = value;
    }


}
