/*
 * Spreadsheet export of the withdrawals table titled Sangrias, with its totals table as footer,
 * behind the permission 56 check.
 */
package app.reports;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class WithdrawalsPrintTask implements Runnable {

	final WithdrawalsPanel owner;

	WithdrawalsPrintTask(WithdrawalsPanel owner) {
		this.owner = owner;
	}

	public void run() {
		if (!AccessControl.hasPermission(56, true)) {
			return;
		}
		ExcelExport.exportTableWithFooter(this.owner.dataTable, "Sangrias", this.owner.dataTable.getTotalsTable());
	}
}
