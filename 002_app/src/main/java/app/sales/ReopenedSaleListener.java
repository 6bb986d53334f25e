/*
 * Opens a second summary window for the sale returned by createReopen on the shown sale, passing
 * true so its payments panel is built with the cancelled-by-reopen column.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReopenedSaleListener implements ActionListener {
    final SaleSummaryPanel summary;

    ReopenedSaleListener(final SaleSummaryPanel sp) {
        summary = sp;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final Sale reopen = summary.sale.createReopen();
        final SaleSummaryPanel p = new SaleSummaryPanel(reopen.getId(), true);
        p.showWindow();
    }
}
