/*
 * Refreshes a report panel each time it becomes visible, but only while the panel is enabled and
 * its filters component is null or hidden.
 */
package app.reports;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShowRefreshListener extends ComponentAdapter {

	final ReportPanel table;
	
	ShowRefreshListener(ReportPanel table) {
		this.table = table;
	}

	@Override
	public void componentShown(ComponentEvent componentevent) {
		if (table.isEnabled()) {
			if(table.filters == null || !table.filters.isVisible()) table.refresh();
		}
	}
}
