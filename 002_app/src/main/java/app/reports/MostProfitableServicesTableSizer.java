/*
 * Size limits for the most profitable services table: the report's available height as the maximum
 * height and its content panel's current width as the maximum width, read fresh on every call.
 */
package app.reports;

import app.grid.SizeProvider;

class MostProfitableServicesTableSizer implements SizeProvider {

    final MostProfitableServicesReport owner;

    MostProfitableServicesTableSizer(MostProfitableServicesReport mostprofitableservicesreport) {
        owner = mostprofitableservicesreport;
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
