/*
 * Runnable that hides the sales panel's left panel when run.
 */
package app.sales;

class HideWindowTask implements Runnable {
	final SalesPanel salesPanel;

	HideWindowTask(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void run() {
		this.salesPanel.leftPanel.setVisible(false);
	}
}
