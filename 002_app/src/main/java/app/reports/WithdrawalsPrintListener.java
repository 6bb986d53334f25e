/*
 * Prints the withdrawals table as HTML titled Sangrias, with its totals table as footer, and
 * returns without printing when the permission 56 check fails.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

class WithdrawalsPrintListener implements ActionListener {

	final WithdrawalsPanel owner;

	WithdrawalsPrintListener(WithdrawalsPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		if (!AccessControl.hasPermission(56, true)) {
			return;
		}
		TableHtmlPrinter.printTable(this.owner.dataTable, "Sangrias", new TitledPanel("Sangrias"), this.owner.dataTable.getTotalsTable());
	}
}
