/*
 * Forwards every action event, such as a button press, to the dialog's save method.
 */
package supplier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClickListener implements ActionListener {
	
	final SupplierDialog main;
	
	ClickListener(SupplierDialog main) {
		this.main = main;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		main.save();
	}
}
