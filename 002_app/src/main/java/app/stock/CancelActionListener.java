/*
 * Closes the owning AdjustmentDialog without saving when the cancel button is pressed.
 */
package app.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

	final AdjustmentDialog owner;
	
	CancelActionListener(AdjustmentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.close();
	}
}
