/*
 * Print-button handler for the top products report. When AccessControl grants permission 45, it
 * sends TableHtmlPrinter the report's table, its title, a titled header and the table's totals
 * table.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

class TopProductsPrintListener implements ActionListener {
	final TopProductsReport owner;

	TopProductsPrintListener(TopProductsReport owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (!AccessControl.hasPermission(45, true)) {
			return;
		}
		TableHtmlPrinter.printTable(owner.table, "Produtos mais Lucrativos",
				new TitledPanel("Produtos mais Lucrativos"), owner.table
						.getTotalsTable());

	}
}
