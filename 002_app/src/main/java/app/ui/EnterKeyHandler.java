/*
 * Key listener for a ServiceProfessionalsPanel field. Enter in a text or password field fires an
 * "enterSave" property change on the panel. Enter in any other component moves focus to the next
 * component.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class EnterKeyHandler extends KeyAdapter {
	final JComponent component;
	final ServiceProfessionalsPanel owner;

	EnterKeyHandler(ServiceProfessionalsPanel owner, JComponent component) {
		super();
		this.owner = owner;
		this.component = component;
	}

	public void keyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			if (component instanceof JTextField || component instanceof JPasswordField)
				owner.firePropertyChange("enterSave", false, true);
			else
				component.transferFocus();
		}
	}
}
