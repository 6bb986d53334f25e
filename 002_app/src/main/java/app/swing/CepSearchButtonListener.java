/*
 * Runs the panel's CEP search when the zoom button next to the CEP field is clicked.
 */
package app.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CepSearchButtonListener implements ActionListener {
	final CepAddressPanel owner;

	CepSearchButtonListener(CepAddressPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.searchCep();
	}
}
