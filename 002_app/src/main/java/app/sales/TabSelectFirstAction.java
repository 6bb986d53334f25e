/*
 * Selects the first tab of the main frame's tab pane, skipping the call when there are no tabs and
 * index 0 would be invalid.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.MainFrame;

class TabSelectFirstAction implements ActionListener {
	final SalesPanel salesPanel;

	TabSelectFirstAction(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void actionPerformed(ActionEvent e) {
		if (MainFrame.tabs.getTabCount() > 0) {
			MainFrame.tabs.setSelectedIndex(0);
		}
	}
}
