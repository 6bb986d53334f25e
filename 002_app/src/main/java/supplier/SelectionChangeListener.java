/*
 * Ignores events fired while the selection is still adjusting, then has the SupplierPanel load the
 * final selection and calls ToolTipVini.hideAll.
 */
package supplier;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.swing.ToolTipVini;

class SelectionChangeListener implements ListSelectionListener {
	final SupplierPanel owner;

	SelectionChangeListener(SupplierPanel panel) {
		this.owner = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		if (!event.getValueIsAdjusting()) {
			owner.loadSelected();
			ToolTipVini.hideAll();
		}
	}
}
