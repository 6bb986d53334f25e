package app.reports;

/**
 * Coleta dados da tabela e os envia para o processador de impressão/exportação.
 */
class GrossProfitPrintTask implements Runnable {
	
	final GrossProfitReport owner;

	GrossProfitPrintTask(final GrossProfitReport owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Export uses the same access code, 45, as printing.
		if (!accounttype.AccessControl.hasPermission(45, true)) {
			return;
		} else {
			app.excel.ExcelExport.exportTableWithDetail(this.owner.grossProfitTable, "Lucro Bruto", this.owner.grossProfitTable.getTotalsTable());
		}
	}
	
}
