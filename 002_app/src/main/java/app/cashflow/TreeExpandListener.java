/*
 * Revalidates the report panel when its tree is expanded or collapsed so the scroll pane can take
 * the new height; skipped until a scroll pane exists.
 */
package app.cashflow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TreeExpandListener extends Object implements PropertyChangeListener {
    final CashFlowReport2 report;

    TreeExpandListener(CashFlowReport2 report) {
        this.report = report;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if(report.scrollPane!=null)
		{
			report.revalidate();
		}
	}
}
