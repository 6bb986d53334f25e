/*
 * Recomputes the sum shown in the owner's count label. Starting from zero, it adds the Money in
 * model column 2 of each row whose model column 0 is true. For example, amounts 10, 5 and 7 with
 * the middle row unchecked give 17.
 */
package app.cheque;

import java.text.DecimalFormatSymbols;

import uteis.Money;

class SelectedTotalUpdater implements Runnable {
	
	final ChequeDialog owner;
	
	SelectedTotalUpdater(ChequeDialog reloadDialog) {
		this.owner = reloadDialog;
	}

	public void run() {
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
		Money total = new Money(0L);

		for (int i = 0; i < this.owner.table.getRowCount(); i++) {
			if (((Boolean) this.owner.table.getValueAt(i, this.owner.table.convertColumnIndexToView(0))).booleanValue()) {
				total = total.add( (Money) this.owner.table.getValueAt(i, this.owner.table.convertColumnIndexToView(2)));
			}
		}

		this.owner.countLabel.setText("Total Selecionado:  " + symbols.getCurrencySymbol() + " " + total);
	}
	
}
