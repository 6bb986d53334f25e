/*
 * Reloads the report table whenever a property change it is registered for fires.
 */
package app.grid;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ReloadListener implements PropertyChangeListener
{
	final ReportTable table;

	ReloadListener(ReportTable table) {
		this.table = table;
	}

	public void propertyChange(PropertyChangeEvent e) {
		ReportTable.reload(this.table);
	}
}
