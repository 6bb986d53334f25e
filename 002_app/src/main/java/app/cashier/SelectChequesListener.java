/*
 * Loads the cheques held in the register's drawer and, if there are any, opens ChequeDialog with
 * the previous selection passed in. The returned selection replaces selectedCheques. When that
 * selection is non-empty, its values are summed and written to the value field with two decimals.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import app.MainFrame;
import app.cheque.Cheque;
import app.cheque.ChequeDao;
import app.cheque.ChequeDialog;
import javax.swing.JOptionPane;
import uteis.Money;

class SelectChequesListener implements ActionListener {
	final SangriaDialog table;
	final int idCaixa;

	SelectChequesListener(SangriaDialog table, int idCaixa) {
		this.table = table;
		this.idCaixa = idCaixa;
	}
	public void actionPerformed(ActionEvent e) {
		Vector cheques = ChequeDao.listByCashRegister(this.idCaixa);
		if (cheques == null || cheques.size() <= 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,"Não há cheques na gaveta.",null,JOptionPane.INFORMATION_MESSAGE);
		} else {
			// The dialog's return value overwrites the stored selection, so a null return clears
			// it.
			table.selectedCheques = new ChequeDialog(cheques,table.selectedCheques).show();
			// A null or empty selection leaves the value field text unchanged.
			if (table.selectedCheques != null && table.selectedCheques.size() > 0) {
				Money money = new Money(0L);
				for (int i = 0; i < table.selectedCheques.size(); i++) {
					money = money.plus(((Cheque)table.selectedCheques.get(i)).getValor());
				}
				if (money.isPositive()) {
					table.valueField.setText(money.format(false,2));
					// Moving the caret to 0 keeps the start of the amount in view.
					table.valueField.setCaretPosition(0);
				} else {
					// A non-positive total leaves the field empty, which matches what
					// CurrencyFocusListener does.
					table.valueField.setText("");
				}
			}
		}
	}
}
