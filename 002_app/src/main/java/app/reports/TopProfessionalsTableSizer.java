/*
 * Size limits for the top professionals table: the report's available height and its content
 * panel's current width, both read on every call.
 */
package app.reports;

import app.grid.SizeProvider;

class TopProfessionalsTableSizer implements SizeProvider {

    final TopProfessionalsReport2 owner;

    TopProfessionalsTableSizer(TopProfessionalsReport2 topprofessionalsreport2) {
        owner = topprofessionalsreport2;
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
