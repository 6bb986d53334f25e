/*
 * Refreshes a ReportPanel each time its component is shown, unless the panel's filters component
 * exists and is visible.
 */
package app.reports;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownRefreshListener extends ComponentAdapter {
	
	final ReportPanel table;

	ShownRefreshListener(ReportPanel reportTable) {
		table = reportTable;
	}

	@Override
	public void componentShown(ComponentEvent e) {
		if(table.filters==null||!table.filters.isVisible()) table.refresh();
	}
	
}
