/*
 * Lets only digits, backspace and delete through to the PhoneField2; any other typed character is
 * consumed.
 */
package app.phone;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PhoneKeyFilter extends KeyAdapter {
    final PhoneField2 owner;

    PhoneKeyFilter(PhoneField2 phoneField) {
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
