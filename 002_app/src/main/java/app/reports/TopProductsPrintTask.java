/*
 * Excel task for the top products report. When permission 45 is granted, it exports the table with
 * its totals table through ExcelExport.
 */
package app.reports;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class TopProductsPrintTask implements Runnable {
	final TopProductsReport owner;

	TopProductsPrintTask(TopProductsReport owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!AccessControl.hasPermission(45, true)) {
			return;
		}
		ExcelExport.exportTableWithFooter(owner.table,
				"Produtos mais Lucrativos", owner.table.getTotalsTable());
	}
}
