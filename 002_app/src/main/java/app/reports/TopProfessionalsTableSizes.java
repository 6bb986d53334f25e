/*
 * Size limits for the top professionals table's buildPanel: the report's available height and the
 * content panel's width at the moment of the call.
 */
package app.reports;

import app.grid.SizeProvider;

class TopProfessionalsTableSizes implements SizeProvider {
    final TopProfessionalsReport owner;

    TopProfessionalsTableSizes(TopProfessionalsReport owner) {
        this.owner = owner;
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
