package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisableEditingAction implements ActionListener {
	final SalesPanel panel;
	
	DisableEditingAction(SalesPanel panel) {
		super();
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Opens the client search for the closed orders.
		panel.openFindDialog(false);
	}
}
