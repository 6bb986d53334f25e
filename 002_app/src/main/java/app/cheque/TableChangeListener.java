/*
 * Forwards every table model change, whatever its rows or columns, to the dialog's
 * scheduleRefresh.
 */
package app.cheque;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener {

	final ChequeDialog owner;
	
	TableChangeListener(ChequeDialog reloadDialog) {
		this.owner = reloadDialog;
	}

	public void tableChanged(TableModelEvent e) {
		this.owner.scheduleRefresh();
	}
	
}
