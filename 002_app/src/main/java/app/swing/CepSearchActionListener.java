/*
 * Runs the panel's CEP search on the field's action event, which a JFormattedTextField fires when
 * Enter is pressed.
 */
package app.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CepSearchActionListener implements ActionListener {
	final CepAddressPanel owner;

	CepSearchActionListener(CepAddressPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.searchCep();
	}
}
