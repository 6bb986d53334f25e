package app.reports;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Property listener that reapplies the filter whenever a watched property changes.
 */
class FilterChangeListener implements PropertyChangeListener {

    final ReportPanel panel;

    FilterChangeListener(ReportPanel reportpanel) {
        super();
        panel = reportpanel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertychangeevent) {
        panel.applyFilter();
    }
}
