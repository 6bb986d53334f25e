/*
 * Forwards the save button, including clicks made by doClick from the unit cost field, to
 * AdjustmentDialog.save.
 */
package app.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {

	final AdjustmentDialog owner;
	
	SaveActionListener(AdjustmentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.save();
	}
}
