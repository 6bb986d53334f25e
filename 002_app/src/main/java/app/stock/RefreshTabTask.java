/*
 * Runs on the event queue after an adjustment is saved or deleted. For a valid tab index it
 * selects that tab and refreshes it, casting its component to StockPanel. Then it shows the
 * message if one was given.
 */
package app.stock;

import javax.swing.JOptionPane;

import app.MainFrame;

class RefreshTabTask implements Runnable {

	final int tabIndex;
	final String message;
	final AdjustmentDialog owner;
	
	RefreshTabTask(AdjustmentDialog owner, int tabIndex, String message) {
		this.owner = owner;
		this.tabIndex = tabIndex;
		this.message = message;
	}
	
	@Override
	public void run() {
		
		if(tabIndex >= 0) {
			MainFrame.tabs.setSelectedIndex(tabIndex);
			((StockPanel)MainFrame.tabs.getComponentAt(tabIndex)).refresh();
		}
		
		if(message != null) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, message, 
				"Mensagem", JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
