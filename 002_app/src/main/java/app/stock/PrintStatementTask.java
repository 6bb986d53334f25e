/*
 * Runnable given to the Excel menu item: when run, it checks permission 35 and only if granted
 * exports the statement table under the title "Extrato de Estoque".
 */
package app.stock;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class PrintStatementTask implements Runnable {

	final StockStatementDialog statement;
	
	PrintStatementTask(StockStatementDialog statement) {
		this.statement = statement;
	}
	
	@Override
	public void run() {
		
		// libera a impressão Excel
		if(!AccessControl.hasPermission(35, 
			true)) {
			return;
		}
		
		ExcelExport.exportTable(statement.model, "Extrato de Estoque");
	}
}
