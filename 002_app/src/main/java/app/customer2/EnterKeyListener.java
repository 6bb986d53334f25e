/*
 * Enter key handler for form fields on a PersonPanel. Text fields fire "enterSave"; any other
 * component just passes focus to the next one.
 */
package app.customer2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class EnterKeyListener extends KeyAdapter {
	final JComponent component;
	final PersonPanel owner;
	
	EnterKeyListener(PersonPanel owner, JComponent component) {
		this.owner = owner; this.component = component;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// Both tests count as text input, so Enter in a password field also requests a save
			// instead of moving focus.
			if (component instanceof JTextField ||
				component instanceof JPasswordField)
				owner.firePropertyChange("enterSave", false, true);
			else component.transferFocus();
		}
	}
}
