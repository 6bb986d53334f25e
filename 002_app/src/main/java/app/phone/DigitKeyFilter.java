/*
 * Consumes every typed character except digits, backspace and delete, so the owning PhoneField
 * receives only numbers.
 */
package app.phone;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DigitKeyFilter extends KeyAdapter {
    final PhoneField owner;

    DigitKeyFilter(PhoneField phoneField) {
        owner = phoneField;
    }

    @Override
    public void keyTyped(KeyEvent event) {
        char c = event.getKeyChar();
        if (((c < '0') || (c > '9')) && (c != '\b') && (c != '\177')) {
            event.consume();
        }
    }
}
