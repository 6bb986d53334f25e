/*
 * Closes the sale summary window when its button fires, through the panel's hideWindow, which
 * hides and disposes the dialog.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
    final SaleSummaryPanel summary;

    CloseButtonListener(final SaleSummaryPanel sp) {
        summary = sp;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        summary.hideWindow();
    }
}
