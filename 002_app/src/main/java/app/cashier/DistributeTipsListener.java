/*
 * Handles the confirm action of the tip distribution dialog. It sums the balances of the selected
 * professional rows and refuses if that total exceeds the register's cash balance. Otherwise it
 * marks each selected tip as passed on inside one database operation. On success the selection is
 * stored in the dialog's tips field and the dialog closes.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Vector;

import app.MainFrame;
import app.database.PostgresServer;
import javax.swing.JOptionPane;
import uteis.Money;

class DistributeTipsListener implements ActionListener {
	final int registerId;
	final TipDistributionDialog table;
	
	DistributeTipsListener(TipDistributionDialog table, int registerId) {
		this.table = table;
		this.registerId = registerId;
	}
	public void actionPerformed(ActionEvent e) {
		Vector selected = table.table.getModel2();
		// A null or empty selection only shows a hint about the first column, and nothing is
		// written.
		if (selected == null || selected.size() <= 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,"Selecione as gorjetas que deseja repassar\n"+
							"utilizando a primeira coluna da tabela.","Mensagem",JOptionPane.INFORMATION_MESSAGE);
		} else {
			Money total = new Money(0L);
			for (int i = 0; i < selected.size(); i++) {
				total.add(((ProfessionalBalance)selected.get(i)).getBalance());
			}
			// se for true, significa que o valor total dos repasses
			// foi maior do que o valor disponivel no caixa.
			if (total.isGreaterThan(CashRegister.buildSummary(this.registerId).getCashBalance())) {
				JOptionPane.showMessageDialog(MainFrame.mainFrame," Valor insuficiente em caixa.","Mensagem",JOptionPane.INFORMATION_MESSAGE);
			} else {
				Timestamp timestamp = CashRegister.resolveRegisterTimestamp();
				// All tips share one timestamp from resolveRegisterTimestamp. TipsCoverageCheck
				// runs the updates and reports false if any one of them fails.
				boolean b = PostgresServer.executeBooleanOperation(true, new TipsCoverageCheck(this,selected,timestamp));
				if (b) {
					table.tips = selected;
					// fecha tela
					table.closeDialog();
				} else {
					JOptionPane.showMessageDialog(MainFrame.mainFrame,"Não foi possível repassar as gorjetas.","Mensagem",JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
}
