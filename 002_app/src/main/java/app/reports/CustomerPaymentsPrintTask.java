package app.reports;

/**
 * Coleta dados da tabela e os envia para o processador de impressão/exportação.
 */
class CustomerPaymentsPrintTask implements Runnable {
	
	final CustomerPaymentsReport owner;

	CustomerPaymentsPrintTask(final CustomerPaymentsReport owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Export uses the same access code, 54, as printing.
		if (!accounttype.AccessControl.hasPermission(54, true)) {
			return;
		} else {
			app.excel.ExcelExport.exportTableWithDetail(this.owner.paymentsTable, "Recebimentos de Clientes", this.owner.paymentsTable.getTotalsTable());
		}
	}
	
}
