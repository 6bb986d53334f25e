package app.reports;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Property listener that resets the report when its tab close button fires.
 */
class FilterChangeListener implements PropertyChangeListener {

    final ReportPanel panel;

    FilterChangeListener(ReportPanel reportpanel) {
        super();
        panel = reportpanel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertychangeevent) {
        panel.close();
    }
}
