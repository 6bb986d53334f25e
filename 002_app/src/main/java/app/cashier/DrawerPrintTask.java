/*
 * Task that the statement's Excel menu item runs. It exports the statement table with its totals,
 * but only after permission 25 passes.
 */
package app.cashier;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class DrawerPrintTask implements Runnable {
	final DrawerStatementDialog drawer;

	DrawerPrintTask(DrawerStatementDialog drawerStatementDialog) {
		this.drawer = drawerStatementDialog;
	}

	@Override
	public void run() {
		if (!AccessControl.hasPermission(25, true))
			return;
		ExcelExport.exportTableWithDetail(drawer.table, "Extrato da Gaveta", drawer.table.getTotalsTable());
	}
}
