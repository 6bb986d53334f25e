/*
 * Repacks the sale summary dialog when the watched property changes, with adjusting raised during
 * the pack. Unless the summary shows the pre-reopen view, it recenters the dialog on the main
 * frame whenever the dialog's bottom edge now extends past the main frame's bottom.
 */
package app.sales;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.MainFrame;

class WindowResizeListener implements PropertyChangeListener {
    final SaleSummaryPanel summary;

    WindowResizeListener(final SaleSummaryPanel sp) {
        summary = sp;
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        summary.adjusting = true;
        summary.frame.pack();
        if (!summary.sale.isCancelledByReopen() && summary.frame.getY() + summary.frame.getHeight() > MainFrame.mainFrame.getY() + MainFrame.mainFrame.getHeight()) {
            summary.frame.setLocationRelativeTo(MainFrame.mainFrame);
        }
        // adjusting must drop back to false, or later layouts would keep sizing against the main
        // frame instead of the dialog.
        summary.adjusting = false;
    }
}
