/*
 * Runs on the event thread after a client list reload. It selects the first row whose name matches
 * the one saved before the reload and scrolls to it; if no row matches, the selection is left
 * alone.
 */
package app.reports;

class SelectClientRowTask implements Runnable {

	final ClientRefreshAction action;
	final String clientName;
	SelectClientRowTask(ClientRefreshAction table, String name) {
		this.action = table;
		this.clientName = name;
	}

	@Override
	public void run() {
		int i = action.table.wrapHtml(clientName);
		if (i >= 0) {
			action.table.setRowSelectionInterval(i, i);
			action.table.scrollRectToVisible(action.table.getCellRect(i, 1, true));
		}
	}
}
