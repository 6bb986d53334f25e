/*
 * Writes the statement total into the total label as bold HTML, worded "Total Pago" or "Total a
 * Pagar" by the paid flag; refreshTotal runs it later on the event thread.
 */
package commission;

import java.text.DecimalFormatSymbols;

class TotalLabelUpdater implements Runnable {

	final StatementDialog dialog;
	
	TotalLabelUpdater(StatementDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {

		DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();

		dialog.totalLabel.setText("<html><b>&nbsp; " + "Total " + (dialog.paid ? "Pago" : "a Pagar")
				+ ": &nbsp; " + dfs.getCurrencySymbol() + " " + dialog.computeTotal()
				+ "</b></html>");
	}
}
