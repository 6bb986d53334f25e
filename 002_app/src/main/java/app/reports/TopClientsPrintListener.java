/*
 * Print-button handler for the top clients report. When AccessControl grants permission 45, it
 * sends TableHtmlPrinter the report's table, its title, a titled header and the table's totals
 * table.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

class TopClientsPrintListener implements ActionListener {
	final TopClientsReport owner;

	TopClientsPrintListener(TopClientsReport owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (!AccessControl.hasPermission(45, true)) {
			return;
		}
		TableHtmlPrinter.printTable(owner.table, "Clientes que d\u00e3o mais Lucro",
				new TitledPanel("Clientes que d\u00e3o mais Lucro"), owner.table
						.getTotalsTable());

	}
}
