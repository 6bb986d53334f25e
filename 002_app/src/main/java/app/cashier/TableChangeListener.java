/*
 * Every change to the tip table model calls showDialogLater on the tip distribution dialog.
 */
package app.cashier;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener {
	final TipDistributionDialog table;
	TableChangeListener(TipDistributionDialog table) {
		this.table = table;
	}
	public void tableChanged(TableModelEvent e) {
		table.showDialogLater();
	}
}
