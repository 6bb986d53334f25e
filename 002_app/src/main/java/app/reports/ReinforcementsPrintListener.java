/*
 * Prints the reinforcements table as HTML titled Reforços, with its totals table as footer, and
 * returns without printing when the permission 56 check fails.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

class ReinforcementsPrintListener implements ActionListener {
	
	final ReinforcementsPanel owner;
	
	ReinforcementsPrintListener(ReinforcementsPanel owner) {
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e) {
		if (!AccessControl.hasPermission(56, true)) {
			return;
		}
		TableHtmlPrinter.printTable(this.owner.dataTable, "Reforços", new TitledPanel("Reforços"), this.owner.dataTable.getTotalsTable());
	}
}
