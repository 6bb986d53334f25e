/*
 * Prints the owner's table through TableHtmlPrinter, with the report title as the heading and
 * getSummary as the footer. Printing runs only when AccessControl.hasPermission(54, true) passes;
 * otherwise the click does nothing.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

/**
 * Dispara a impressão do relatório atual.
 */
class AccountsClosurePrintButtonListener implements ActionListener {
	final AccountsReport owner;
	AccountsClosurePrintButtonListener(AccountsReport _owner) {
		super();
		owner = _owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if (!AccessControl.hasPermission(54, true)) return;
		TableHtmlPrinter.printTable(owner.table, owner.getTitle(), new TitledPanel(owner.getTitle()), owner.getSummary());
	}
}
