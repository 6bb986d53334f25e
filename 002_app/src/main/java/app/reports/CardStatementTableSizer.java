/*
 * Supplies the card statement table's size limits: the owner's available height and the content
 * panel's current width, both read each time they are requested.
 */
package app.reports;

import app.grid.SizeProvider;

class CardStatementTableSizer implements SizeProvider {

    final CardStatementReport owner;

    CardStatementTableSizer(CardStatementReport cardstatementreport) {
        owner = cardstatementreport;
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
