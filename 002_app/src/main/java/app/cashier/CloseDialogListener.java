package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the tip distribution dialog.
 */
class CloseDialogListener implements ActionListener {
	final TipDistribution table;
	CloseDialogListener(TipDistribution table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.closeDialog();
	}
}
