/*
 * Gives the details table its size limits: the report's available height and the current width of
 * its content panel, read on each call.
 */
package app.reports;

import app.grid.SizeProvider;

class DetailsTableSizer implements SizeProvider {

    final DetailsReport owner;

    DetailsTableSizer(DetailsReport detailsreport) {
        owner = detailsreport;
    }

    @Override
    public int getMaxHeight() {
        return owner.getAvailableHeight();
    }

    @Override
    public int getMaxWidth() {
        return owner.getContentPanel().getSize().width;
    }
}
