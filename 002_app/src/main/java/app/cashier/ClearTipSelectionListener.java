/*
 * Unchecks the selection box in every row of the tip table. Model column 0 is converted to its
 * current view index before each write.
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearTipSelectionListener implements ActionListener {
	final TipDistributionDialog table;
	ClearTipSelectionListener(TipDistributionDialog table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < table.table.getRowCount(); i++) {
			table.table.setValueAt(new Boolean(false),i,table.table.convertColumnIndexToView(0));
		}
	}
}
