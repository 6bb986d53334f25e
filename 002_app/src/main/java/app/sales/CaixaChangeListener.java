/*
 * Reacts only to the "abriuOuFechouCaixa" property, matched ignoring case. It refreshes the
 * selection first and then rebuilds the view with refreshView(true).
 */
package app.sales;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class CaixaChangeListener implements PropertyChangeListener {
	final SalesPanel salesPanel;

	CaixaChangeListener(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("abriuOuFechouCaixa")) {
			this.salesPanel.refreshSelection();
			this.salesPanel.refreshView(true);
		}
	}
}
