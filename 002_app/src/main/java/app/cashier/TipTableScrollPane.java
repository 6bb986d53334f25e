/*
 * Scroll pane for the tips table that sizes itself to the table's content. The preferred width is
 * fixed at 380. The height is the table's minimum height plus its header height plus 3, capped at
 * 400. For example, 150 + 20 + 3 gives 173, while 600 + 20 + 3 is cut to 400 and the rest scrolls.
 */
package app.cashier;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class TipTableScrollPane extends JScrollPane {

    final TipDistributionDialog owner;

    TipTableScrollPane(TipDistributionDialog owner, Component component) {
        super(component);
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        int nRows = owner.table.getMinimumSize().height + owner.table.getTableHeader().getPreferredSize().height + 3;
        return new Dimension(380, Math.min(nRows, 400));
    }
}
