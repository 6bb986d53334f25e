/*
 * Toggles the number field between numeric entry and no-number mode, the same two states setNumber
 * chooses between.
 */
package app.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

class NumberToggleListener implements ActionListener {
	final CepAddressPanel owner;

	NumberToggleListener(CepAddressPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Disabling writes the placeholder text after the filter is turned off. Enabling clears
		// that text before the filter comes back, then focuses the field for typing.
		if(owner.numberField.isEnabled()){
			owner.numberField.setFilterEnabled(false);
			owner.numberField.setEnabled(false);
			owner.numberField.setText("s/ nro");
			owner.clearButton.setIcon(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/pencil14.png")));
		}
		else {
			owner.numberField.setText("");
			owner.numberField.setFilterEnabled(true);
			owner.numberField.setEnabled(true);
			owner.clearButton.setIcon(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/xPeq.png")));
			owner.numberField.requestFocus();
		}
	}
}
