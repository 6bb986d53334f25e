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
		// Turns editing off for the panel this action was built with.
		SalesPanel.setEditingEnabled(panel, false);
	}
}
