/*
 * Ok handler for the reinforcement dialog. It reads the trimmed amount text, and blank input only
 * shows a prompt. Otherwise it parses the text as Money and saves it for the register id it was
 * built with.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import uteis.Money;

class ReinforcementSaveListener implements ActionListener {
	final int cashRegisterId;
	final ReinforcementDialog dialog;

	ReinforcementSaveListener(ReinforcementDialog reinforcementDialog, int cashRegisterId) {
		this.dialog = reinforcementDialog;
		this.cashRegisterId = cashRegisterId;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final String txt = dialog.valueField.getText().trim();
		if (txt == null || txt.length() == 0) {
			// informar um número
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Insira algum valor.", "Mensagem",
					JOptionPane.INFORMATION_MESSAGE);
		}
		else {
			// inserir valor no banco de dados
			Money m = new Money(txt);
			// The && stops at isValid, so an invalid amount never reaches the database. Only a
			// positive result from addReinforcement stores the amount and closes the dialog, and
			// anything else shows a failure message and keeps the dialog open.
			if (m.isValid() && CashRegister.addReinforcement(cashRegisterId, m, dialog.notesArea.getText()) > 0) {
				dialog.value = m;
				dialog.close();
			}
			else
				JOptionPane.showMessageDialog(MainFrame.mainFrame, " Não foi possível inserir o reforço.",
						"Mensagem", JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
