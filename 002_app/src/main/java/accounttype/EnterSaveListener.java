/*
 * Enter key handler that the account-type panel installs on its text fields and combo boxes. In a
 * text or password field Enter signals a save request on the panel, and elsewhere it moves focus
 * on.
 */
package accounttype;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Implementação de KeyListener
 * 
 * 
 */
class EnterSaveListener extends KeyAdapter {
	final AccountTypePanel parent;
	
	final JComponent component;
	
	EnterSaveListener(AccountTypePanel parent, JComponent component) {
		this.parent = parent;
		this.component = component;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (component instanceof JTextField || component instanceof JPasswordField) {
				// Old and new values differ, so the "enterSave" property change is always
				// delivered to the panel's listeners.
				parent.firePropertyChange("enterSave", false, true);
			} else {
				component.transferFocus();
			}
		}
	}
}
