/*
 * Enter key handler for the recovery dialog. In a text or password field Enter submits the dialog,
 * while on any other component it only moves focus to the next component.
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
 */
class EnterConfirmListener extends KeyAdapter {
	final RecoverDataDialog dialog;
	final JComponent component;
	
	EnterConfirmListener(RecoverDataDialog dialog, JComponent component) {
		this.dialog = dialog;
		this.component = component;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (component instanceof JTextField || component instanceof JPasswordField) {
				dialog.submit();
			} else {
				component.transferFocus();
			}
		}
	}
}
