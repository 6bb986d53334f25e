package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableEditingAction implements ActionListener {
	final SalesPanel panel;
	
	EnableEditingAction(SalesPanel panel) {
		super();
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Opens the client search for the open orders.
		panel.openFindDialog(true);
	}
}
