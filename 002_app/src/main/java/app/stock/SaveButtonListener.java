/*
 * Turns the unit cost field's action event, fired on Enter, into a click on the dialog's save
 * button.
 */
package app.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {

	final AdjustmentDialog owner;
	
	SaveButtonListener(AdjustmentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.saveButton.doClick();
	}
}
