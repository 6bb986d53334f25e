/*
 * On any property change, refreshes the panel and its buttons. It then points the alert panel at
 * the professional named in the client field, or at -1 when no one matches.
 */
package app.sales;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class RefreshListener implements PropertyChangeListener {
	final SalesPanel salesPanel;

	RefreshListener(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void propertyChange(PropertyChangeEvent event) {
		this.salesPanel.refresh();
		this.salesPanel.updateButtons();

		app.customer2.Professional professional = app.customer2.DaoCliProf.findByNomeFormat(true,
				this.salesPanel.clientField.getText2());
		this.salesPanel.alertPanel.setProfessional(professional == null ? -1 : professional.getId());
	}
}
