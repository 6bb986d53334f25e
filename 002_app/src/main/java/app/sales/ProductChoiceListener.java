/*
 * Turns "EscolheuServico" and "EscolheuProduto" events into added sale items. The property name
 * carries the line number after a semicolon, and the new value carries the product id.
 */
package app.sales;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ProductChoiceListener implements PropertyChangeListener {
	final SalesPanel salesPanel;

	ProductChoiceListener(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().contains("EscolheuServico") || evt.getPropertyName().contains("EscolheuProduto")) {

			// Every negative line number maps to -1; for example, "EscolheuProduto;-5" yields line
			// -1.
			int lineNumber = Integer.parseInt(evt.getPropertyName().split(";")[1]);
			if (lineNumber < 0) {
				lineNumber = -1;
			}

			// Nothing is added while a closed order is selected.
			if (salesPanel.closedOrdersList.getSelectedIndex() != -1) {
				return;
			}

			boolean servico;
			if (evt.getPropertyName().contains("EscolheuServico")) {
				servico = true;
			} else {
				servico = false;
			}

			int productId = ((Integer) evt.getNewValue()).intValue();
			salesPanel.addProduct(servico, productId, lineNumber);
		}
	}
}
