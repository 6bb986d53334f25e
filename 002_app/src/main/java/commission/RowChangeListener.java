/*
 * Recomputes the statement total whenever the table fires the row-change property it is registered
 * for in StatementDialog.
 */
package commission;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class RowChangeListener implements PropertyChangeListener {

	final StatementDialog dialog;
	
	RowChangeListener(StatementDialog dialog) {
		this.dialog = dialog;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		dialog.refreshTotal();
	}
}
