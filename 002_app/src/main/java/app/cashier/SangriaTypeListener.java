/*
 * Switching type clears the value field. Cash re-enables typing and hides the cheque button.
 * Cheques disables typing, shows the button and repacks the window to fit it.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SangriaTypeListener implements ActionListener {
	final SangriaDialog table;
	SangriaTypeListener(SangriaDialog table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.valueField.setText("");
		if (table.typeCombo.getSelectedIndex() == 0) {
			table.chequesButton.setVisible(false);
			table.valueField.setEnabled(true);
		} else {
			table.chequesButton.setVisible(true);
			table.valueField.setEnabled(false);
			table.frame.pack();
		}
	}
}
