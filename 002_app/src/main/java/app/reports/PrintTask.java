/*
 * Runnable for the Excel menu item: after the same permission 54 check as printing, exports the
 * owner's table with its title and summary footer.
 */
package app.reports;

import accounttype.AccessControl;
import app.excel.ExcelExport;

/**
 * Executa a exportação da tabela para Excel.
 */
class AccountsClosurePrintTask implements Runnable {
	final AccountsReport owner;
	AccountsClosurePrintTask(AccountsReport _owner) {
		super();
		owner = _owner;
	}
	@Override
	public void run() {
		if (!AccessControl.hasPermission(54, true)) return;
		ExcelExport.exportTableWithFooter(owner.table, owner.getTitle(), owner.getSummary());
	}
}
