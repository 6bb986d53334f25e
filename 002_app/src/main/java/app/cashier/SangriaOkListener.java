/*
 * Ok action of the sangria dialog. For cash, it records a withdrawal only when the typed amount is
 * positive and no more than the register's current cash balance. For cheques, it records one
 * withdrawal per selected cheque within a single database operation. On success the amount is
 * stored as the dialog's result and the dialog is hidden.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.MainFrame;
import app.database.PostgresServer;
import javax.swing.JOptionPane;
import uteis.Money;

class SangriaOkListener implements ActionListener {
	final int idCaixa;
	final SangriaDialog table;
	SangriaOkListener(SangriaDialog table, int idCaixa) {
		this.table = table;
		this.idCaixa = idCaixa;
	}

	public void actionPerformed(ActionEvent e) {
		// The cash balance is fetched again on every click, even on the cheque path.
		Money dinheiro = CashRegister.buildSummary(this.idCaixa).getCashBalance();
		String text = this.table.valueField.getText().trim();
		if (text == null || text.length() <= 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,"Insira algum valor ou cheque.","Mensagem",JOptionPane.INFORMATION_MESSAGE);
		} else {
			Money money = new Money(text);

			if (this.table.typeCombo.getSelectedIndex() == 0) {
				// Example: with 100.00 in cash, 100.00 passes, while 100.01 or 0 are refused with
				// the insufficient-value message.
				if (money.isPositive() && money.isLessOrEqualTo(dinheiro)) {
					if (CashRegister.addWithdrawal(this.idCaixa,money,this.table.notesArea.getText()) > 0) {
						this.table.result = money;
						this.table.hide();
					} else {
						JOptionPane.showMessageDialog(MainFrame.mainFrame," Valor insuficiente em caixa.","Mensagem",JOptionPane.INFORMATION_MESSAGE);
					}
				} else {
					JOptionPane.showMessageDialog(MainFrame.mainFrame," Valor insuficiente em caixa.","Mensagem",JOptionPane.INFORMATION_MESSAGE);
				}
			} else {
				if (this.table.selectedCheques != null && this.table.selectedCheques.size() > 0) {
					boolean b = PostgresServer.executeBooleanOperation(true,new ChequesCoverageCheck(this));
					if (b) {
						// For cheques, money is the total that SelectChequesListener wrote into
						// the disabled value field.
						this.table.result = money;
						this.table.hide();
					} else {
						JOptionPane.showMessageDialog(MainFrame.mainFrame,"Não foi possível efetuar a sangria dos cheques.","Mensagem",JOptionPane.INFORMATION_MESSAGE);
					}
				} else {
					JOptionPane.showMessageDialog(MainFrame.mainFrame,"Nenhum cheque selecionado.","Mensagem",JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}
	}
}
