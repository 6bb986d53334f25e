/*
 * Enter key handler for one component of a UserPanel. In a text or password field, Enter fires the
 * panel's enterSave property change. In any other component, Enter moves focus to the next
 * component.
 */
package accounttype;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class EnterKeyFocusHandler extends KeyAdapter {

	final UserPanel dialog;
	final JComponent component;

	EnterKeyFocusHandler(UserPanel _dialog, JComponent _component) {
		dialog = _dialog;
		component = _component;
	}

	@Override
	public void keyPressed(KeyEvent evt) {
		if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
			if(component instanceof JTextField || component instanceof JPasswordField) {
				// The old and new values differ, so listeners for enterSave are notified on every
				// Enter.
				dialog.firePropertyChange("enterSave", false, true);
			} else {
				component.transferFocus();
			}
		}
	}

}
