/*
 * Spreadsheet export of the reinforcements table titled Reforços, with its totals table as footer,
 * behind the same permission 56 check as printing.
 */
package app.reports;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class ReinforcementsPrintTask implements Runnable {
	
	final ReinforcementsPanel owner;
	
	ReinforcementsPrintTask(ReinforcementsPanel owner) {
		this.owner = owner;
	}
	
	public void run() {
		if (!AccessControl.hasPermission(56, true)) {
			return;
		}
		ExcelExport.exportTableWithFooter(this.owner.dataTable, "Reforços", this.owner.dataTable.getTotalsTable());
	}
}
