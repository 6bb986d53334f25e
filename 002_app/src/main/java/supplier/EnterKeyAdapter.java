/*
 * Turns the Enter key into either a save request or a focus move for one component that
 * SupplierPanel registers.
 */
package supplier;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class EnterKeyAdapter extends KeyAdapter {

    final JComponent component;
    final SupplierPanel parent;

    EnterKeyAdapter(SupplierPanel parent, JComponent comp) {
        this.parent = parent;
        this.component = comp;
    }

    @Override
    public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (component instanceof JTextField
                    || component instanceof JPasswordField) {
                // The value goes from false to true, so the two always differ and enterSave fires
                // on every Enter press.
                parent.firePropertyChange("enterSave", false, true);
            } else {
                // Any other registered component, such as a combo box, passes focus to the next
                // component instead.
                component.transferFocus();
            }
        }
    }
}
