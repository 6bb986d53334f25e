/*
 * Responds to a property change by revalidating and repainting both the result panel and the whole
 * report panel, so a changed result size is laid out again.
 */
package app.reports;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class LayoutRefreshListener implements PropertyChangeListener {

    final ReportPanel panel;

    LayoutRefreshListener(ReportPanel reportpanel) {
        super();
        panel = reportpanel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertychangeevent) {
        // The result panel is refreshed before its parent, so the parent lays out using the
        // child's updated size.
        panel.resultPanel.revalidate();
        panel.resultPanel.repaint();
        panel.revalidate();
        panel.repaint();
    }
}
