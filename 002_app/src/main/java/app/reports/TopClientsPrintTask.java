/*
 * Excel task for the top clients report. When permission 45 is granted, it exports the table with
 * its totals table through ExcelExport.
 */
package app.reports;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class TopClientsPrintTask implements Runnable {
	final TopClientsReport owner;

	TopClientsPrintTask(TopClientsReport owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!AccessControl.hasPermission(45, true)) {
			return;
		}
		ExcelExport.exportTableWithFooter(owner.table,
				"Clientes que d\u00e3o mais Lucro", owner.table.getTotalsTable());
	}
}
