/*
 * Opens cheque selection for the vale dialog. It lists this register's cheques and shows them in a
 * ChequeDialog seeded with the previous choice. The new choice is stored back on the dialog and
 * its sum is written into the value field.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.cheque.Cheque;
import app.cheque.ChequeDao;
import app.cheque.ChequeDialog;
import uteis.Money;

class ChequeSelectionListener implements ActionListener {
	final int boxId;
	final ValeDialog owner;

	ChequeSelectionListener(ValeDialog owner, int register) {
		this.owner = owner;
		boxId = register;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		Vector vector = ChequeDao.listByCashRegister(boxId);

		if (vector != null && vector.size() > 0) {
			owner.selectedCheques = new ChequeDialog(
								vector,
								owner.selectedCheques).show();

			// A null or empty choice leaves the value field unchanged.
			if (owner.selectedCheques != null && owner.selectedCheques.size() > 0) {
				Money chequesTotal = new Money(0L);

				// Adds with plus, reassigning the total each time. For example, cheques of 50.00
				// and 30.00 put 80.00 in the field; a total that is not positive clears the field.
				for (int i = 0; i < owner.selectedCheques.size(); i++)
					chequesTotal = chequesTotal.plus(((Cheque) owner.selectedCheques.get(i)).getValor());

				if (chequesTotal.isPositive()) {
					owner.valueField.setText(chequesTotal.format(false, 2));
					owner.valueField.setCaretPosition(0);
				} else {
					owner.valueField.setText("");
				}
			}
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não há cheques na gaveta.", null, 1);
		}
	}
}
