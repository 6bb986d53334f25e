/*
 * Recomputes the sum of the balance column over the checked rows of the tip table. It shows the
 * sum in the total label with the default locale's currency symbol. Model columns 0 and 2 are
 * converted to view positions before reading.
 */
package app.cashier;

import java.text.DecimalFormatSymbols;

import uteis.Money;

class SelectedTotalUpdater implements Runnable {
	final TipDistributionDialog table;
	
	SelectedTotalUpdater(TipDistributionDialog table) {
		this.table = table;
	}
	public void run() {
		DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
		Money total = new Money(0L);
		for (int i = 0; i < table.table.getRowCount(); i++) {
			if (((Boolean)table.table.getValueAt(i,table.table.convertColumnIndexToView(0))).booleanValue()) {
				total = total.plus(((Money)table.table.getValueAt(i,table.table.convertColumnIndexToView(2))));
			}
		}
		table.totalLabel.setText("Total Selecionado:  "+dfs.getCurrencySymbol()+" "+total);
	}
}
