/*
 * Handles Enter in the password dialog. Text and password fields submit through onSave, and any
 * other registered component, such as a combo box, passes focus onward.
 */
package accounttype;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class EnterKeyListener
extends KeyAdapter {
    final PasswordChangeDialog dialog;
    final JComponent component;

    EnterKeyListener(PasswordChangeDialog dialog, JComponent jcomp) {
        this.dialog = dialog;
        this.component = jcomp;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Key code 10 is KeyEvent.VK_ENTER; every other key is ignored.
        if (e.getKeyCode() == 10) {
            if (this.component instanceof JTextField || this.component instanceof JPasswordField) {
                this.dialog.onSave();
            } else {
                this.component.transferFocus();
            }
        }
    }
}
