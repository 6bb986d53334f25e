/*
 * After a yes/no confirmation, blanks the current user's password and saves the user through
 * AccountDao.updateUser. On a positive result, it clears the password field and reports success.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;

class ResetPasswordAction implements ActionListener {

	final UserPanel dialog;

	ResetPasswordAction(UserPanel _dialog) {
		dialog = _dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if(JOptionPane.showConfirmDialog(dialog, "Tem certeza que deseja resetar a senha do usuário?" + "\n" + "\n" + "Desta forma, a senha será zerada e uma nova senha será solicitada" + "\n" + "da próxima vez que o usuário tentar fazer login.", "Mensagem", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// The in-memory user is changed before the update and stays blank even if the update
			// returns 0 or less.
			dialog.currentUser.setPassword("");
			int result = AccountDao.updateUser(dialog.currentUser);
			if(result > 0) {
				dialog.passwordField.setText("");
				JOptionPane.showMessageDialog(MainFrame.mainFrame, "Senha resetada com sucesso!" + "\n" + "\n" + "Uma nova senha será solicitada da próxima vez" + "\n" + "que o usuário tentar fazer login.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

}
