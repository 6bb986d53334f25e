/*
 * Key listener that acts only on Enter. On a text or password field it submits the owning
 * InitialSetupDialog; on any other component it moves focus to the next one.
 */
package accounttype;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class EnterKeyAdapter extends KeyAdapter {
	final JComponent component;
	final InitialSetupDialog owner;

	EnterKeyAdapter(InitialSetupDialog owner, JComponent component) {
		this.owner = owner;
		this.component = component;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (component instanceof JTextField || component instanceof JPasswordField)
				owner.submit();
			else component.transferFocus();
		}
	}
}
