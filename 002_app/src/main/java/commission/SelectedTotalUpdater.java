/*
 * Sums the amounts of the checked rows in the unlock table and shows the result, with the currency
 * symbol, in the selection label.
 */
package commission;

import java.text.DecimalFormatSymbols;

import uteis.Money;

class SelectedTotalUpdater implements Runnable {

	final UnlockCommissionsDialog window;
	
	SelectedTotalUpdater(UnlockCommissionsDialog window) {
		this.window = window;
	}

	public void run() {

		DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();

		Money total = new Money(0L);
		// Model columns 0 (check) and 3 (amount) are converted to view indexes, so moved columns
		// don't change what is read; for example, checked rows of 10 and 5 give 15.
		for (int i = 0; i < window.table.getRowCount(); i++)
			if ((Boolean) window.table.getValueAt(i, window.table.convertColumnIndexToView(0)))
				total = total.plus((Money) window.table.getValueAt(i, window.table.convertColumnIndexToView(3)));

		// Exibe.
		window.selectionLabel.setText("Total Selecionado:  " + dfs.getCurrencySymbol() + " " + total);
	}
}
