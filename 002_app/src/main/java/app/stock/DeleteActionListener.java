/*
 * Forwards the delete button to AdjustmentDialog.delete, which asks for confirmation before
 * removing the movement.
 */
package app.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {

	final AdjustmentDialog owner;
	
	DeleteActionListener(AdjustmentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.delete();
	}
}
