/*
 * Looks for the typed client in the order list when the search combo fires a property change.
 * Afterwards it always hides the popup and gives focus back to the list.
 */
package app.sales;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.swing.AttachedPopup;
import app.swing.SortedList;
import autocomplete.AutoCompleteComboBox;

class ClientSearchListener implements PropertyChangeListener {
	final AutoCompleteComboBox clientCombo;
	final SortedList clientList;
	final AttachedPopup popup;
	final SalesPanel salesPanel;

	ClientSearchListener(SalesPanel salesPanel, AutoCompleteComboBox clientCombo, SortedList clientList, AttachedPopup popup) {
		this.salesPanel = salesPanel;
		this.clientCombo = clientCombo;
		this.clientList = clientList;
		this.popup = popup;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String clientName = this.clientCombo.getText2();
		// When text is present, the first list item whose sale client name equals it, ignoring
		// case, is selected and scrolled to. If nothing matches, the current selection stays
		// unchanged.
		if (clientName != null) {
			for (Enumeration items = this.clientList.getElements(); items.hasMoreElements();) {
				AgendaItem item = (AgendaItem) items.nextElement();
				if (clientName.equalsIgnoreCase(item.getAppointment()
						.getClientName())) {
					this.clientList.setSelectedValue(item, true);
					break;
				}
			}
		} else if (clientCombo.getItemCount() > 0) {
			this.clientList.setSelectedValue(clientCombo.getItemAt(0), true);
			this.clientList.ensureIndexIsVisible(this.clientList
					.getSelectedIndex());
		} else {
			JOptionPane.showMessageDialog(
					MainFrame.mainFrame,
					"Cliente não encontrado:\n\"" + this.clientCombo.getText2()
							+ "\"", "Cliente não encontrado", 1);
		}
		this.popup.hide();
		this.clientList.requestFocus();
	}
}
