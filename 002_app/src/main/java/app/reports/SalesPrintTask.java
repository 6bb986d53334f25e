package app.reports;

/**
 * Coleta dados da tabela e os envia para o processador de impressão/exportação.
 */
class SalesPrintTask implements Runnable {
	
	final SalesReport owner;

	SalesPrintTask(final SalesReport owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Exports only when hasPermission(31, true) passes.
		if (!accounttype.AccessControl.hasPermission(31, true)) {
			return;
		} else {
			app.excel.ExcelExport.exportTableWithDetail(this.owner.salesTable, "Histórico de Vendas", this.owner.salesTable.getTotalsTable());
		}
	}
	
}
