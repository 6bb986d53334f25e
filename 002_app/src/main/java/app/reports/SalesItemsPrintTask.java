package app.reports;

/**
 * Coleta dados da tabela e os envia para o processador de impressão/exportação.
 */
class SalesItemsPrintTask implements Runnable {

	final SalesItemsReport owner;

	SalesItemsPrintTask(final SalesItemsReport owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Exports only when hasPermission(31, true) passes; it shares access code 31 with printing.
		if (!accounttype.AccessControl.hasPermission(31, true)) {
			return;
		} else {
			app.excel.ExcelExport.exportTableWithDetail(this.owner.salesTable, "Histórico de Itens Vendidos", this.owner.salesTable.getTotalsTable());
		}
	}
	
}
