/*
 * Refreshes the unlock dialog's label on every table model event, so the shown text follows
 * inserts, updates and deletions.
 */
package commission;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener {

	final UnlockCommissionsDialog window;
	
	TableChangeListener(UnlockCommissionsDialog window) {
		this.window = window;
	}

	public void tableChanged(TableModelEvent e) {
		window.refreshLabel();
	}
}
