/*
 * Action listener that closes the tip distribution dialog through its closeDialog method.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener {
	final TipDistributionDialog table;
	CloseDialogListener(TipDistributionDialog table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.closeDialog();
	}
}
