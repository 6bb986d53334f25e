/*
 * Ok handler for the old-register dialog. It checks permission 15, then a present date, then that
 * the date is not after today, then that no register exists on that date, then a non-blank value.
 * Each failed check shows a message, puts focus back on the field at fault and selects its text.
 * Only then does it open the register, and it closes the dialog on a positive result.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import accounttype.AccessControl;
import app.swing.MessageDialogs;
import uteis.Money;
import uteis.Uteis;

class OldCashConfirmListener implements ActionListener {
	final OldCashDialog dialog;

	OldCashConfirmListener(OldCashDialog oldCashDialog) {
		this.dialog = oldCashDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!AccessControl.hasPermission(15, true))
			return;

		// verificar a data
		dialog.date = dialog.dateField.getDate();
		if (dialog.date == null) {
			MessageDialogs.showMessage("Informe uma data válida.");
			dialog.dateField.requestFocus();
			dialog.dateField.getTextField().selectAll();
			return;
		}

		// certificar que a data é anterior que hoje
		if (dialog.date.after(Uteis.truncateToDay(Calendar.getInstance().getTime()))) {
			MessageDialogs.showMessage("A data deve ser menor que hoje.");
			dialog.dateField.requestFocus();
			dialog.dateField.getTextField().selectAll();
			return;
		}

		// verificar se já existe um caixa aberto com esta data
		if (CashRegister.existsRegisterOn(dialog.date)) {
			MessageDialogs.showMessage("Já existe um caixa aberto com desta data.");
			dialog.dateField.requestFocus();
			dialog.dateField.getTextField().selectAll();
			return;
		}

		// valor
		String txt = dialog.valueField.getText().trim();
		if (txt.length() == 0) {
			MessageDialogs.showMessage("Informe o valor inicial em caixa.");
			dialog.valueField.requestFocus();
			dialog.valueField.selectAll();
			return;
		}

		// The value is stored before the insert. If openRegister does not return a positive
		// number, the dialog stays open with date and value already filled in.
		dialog.value = new Money(txt);

		// inserir no banco
		if (CashRegister.openRegister(dialog.date, dialog.value) > 0)
			dialog.close();
	}
}
