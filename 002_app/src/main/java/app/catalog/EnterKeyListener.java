/*
 * Handles Enter on a form component of ItemEditPanel: in text and password fields it raises the
 * panel's enterSave property change, and elsewhere it moves focus to the next component.
 */
package app.catalog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class EnterKeyListener extends KeyAdapter {
    final JComponent component;
    final ItemEditPanel panel;
    EnterKeyListener(ItemEditPanel panel, JComponent component) {
        this.panel = panel;
        this.component = component;
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
            if (component instanceof JTextField || component instanceof JPasswordField) {
                // ItemDialogSaveListener reacts to enterSave by calling save; old and new values
                // differ, false then true, so the event is always delivered.
                panel.firePropertyChange("enterSave", false, true);

            } else {
                // Other components advance focus instead of saving.
                component.transferFocus();

            }
        }
    }
}
