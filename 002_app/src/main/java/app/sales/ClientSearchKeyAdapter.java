/*
 * Hides the client search popup when Escape (key code 27) is pressed, but only while the combo's
 * own drop-down is closed. This way an Escape aimed at an open drop-down leaves the popup up.
 */
package app.sales;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.swing.AttachedPopup;
import autocomplete.AutoCompleteComboBox;

class ClientSearchKeyAdapter extends KeyAdapter {
	final AutoCompleteComboBox clientCombo;
	final AttachedPopup popup;
	final SalesPanel salesPanel;

	ClientSearchKeyAdapter(SalesPanel salesPanel, AutoCompleteComboBox clientCombo, AttachedPopup popup) {
		this.salesPanel = salesPanel;
		this.clientCombo = clientCombo;
		this.popup = popup;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == 27
				&& !this.clientCombo.isPopupVisible()) {
			this.popup.hide();
		}
	}
}
