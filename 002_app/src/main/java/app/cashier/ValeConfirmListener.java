/*
 * Checks and records a vale from the dialog's fields. A professional must be chosen and the value
 * text must not be empty. In cash mode the amount must be positive and no more than the register's
 * cash balance before a voucher is added. In cheque mode ChequeValeTask runs through
 * PostgresServer.executeBooleanOperation. On success the amount becomes the dialog's result and
 * the dialog closes; each failure shows a message and leaves the dialog open.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.database.PostgresServer;
import app.items.NamedItem;
import uteis.Money;

class ValeConfirmListener implements ActionListener {
	final int boxId;
	final ValeDialog owner;

	ValeConfirmListener(ValeDialog owner, int register) {
		this.owner = owner;
		boxId = register;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		NamedItem professionalItem = owner.professionalBox.getSelectedEntry();

		// An id of zero or less is rejected the same way as no selection.
		if (professionalItem == null || professionalItem.getId() <= 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione um profissional.", "Mensagem", 1);
			return;
		}

		int professionalId = professionalItem.getId();
		// The balance is fetched before the mode is checked, so it is computed for cheque vales as
		// well.
		Money availableAmount = CashRegister.buildSummary(boxId).getCashBalance();
		String amountText = owner.valueField.getText().trim();

		if (amountText != null && amountText.length() > 0) {
			Money amount = new Money(amountText);

			if (owner.paymentTypeBox.getSelectedIndex() == 0) {

				// Because the conditions short-circuit, addVoucher runs only after both amount
				// checks pass; for example, 150.00 against a balance of 100.00 never reaches it. A
				// failed write shows the same message as a low balance.
				if (amount.isPositive() && amount.isLessOrEqualTo(availableAmount)
						&& CashRegister.addVoucher(
						boxId,
						professionalId,
						amount,
						owner.notesArea.getText()) > 0) {
					owner.result = amount;
					owner.close();
				} else {
					JOptionPane.showMessageDialog(MainFrame.mainFrame, " Valor insuficiente em caixa.", "Mensagem", 1);
				}
			} else if (owner.selectedCheques != null && owner.selectedCheques.size() > 0) {
				if (PostgresServer.executeBooleanOperation(
					true,
					new ChequeValeTask(this,
							       professionalId))) {
					// In cheque mode the result is the parsed field text, which
					// ChequeSelectionListener filled with the cheque sum.
					owner.result = amount;
					owner.close();
				} else {
					JOptionPane.showMessageDialog(
						MainFrame.mainFrame,
						"Não foi possível efetuar a vale dos cheques.",
						"Mensagem",
						1);
				}
			} else {
				JOptionPane.showMessageDialog(MainFrame.mainFrame, "Nenhum cheque selecionado.", "Mensagem", 1);
			}
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Insira algum valor ou cheque.", "Mensagem", 1);
		}
	}
}
