/*
 * Print button handler for the drawer statement. After permission 25 passes, it sends the
 * statement table, its header panel and its totals table to the HTML table printer.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import uteis.TableHtmlPrinter;

class DrawerPrintListener implements ActionListener {
	final DrawerStatementDialog drawer;

	DrawerPrintListener(DrawerStatementDialog drawerStatementDialog) {
		this.drawer = drawerStatementDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// If the permission check fails, nothing is printed.
		if (!AccessControl.hasPermission(25, true))
			return;

		TableHtmlPrinter.printTable(drawer.table, "Extrato da Gaveta", drawer.header, drawer.table.getTotalsTable());
	}
}
