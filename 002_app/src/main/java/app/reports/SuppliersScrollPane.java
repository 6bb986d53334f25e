/*
 * Scroll pane whose preferred size fits the supplier table. Its width is the content panel width
 * minus 10, capped at 1000.
 */
package app.reports;

import java.awt.Component;
import java.awt.Dimension;
import javax.swing.JScrollPane;

class SuppliersScrollPane extends JScrollPane {

    final SuppliersReport owner;

    SuppliersScrollPane(SuppliersReport suppliersreport, Component component) {
        super(component);
        owner = suppliersreport;
    }

    @Override
    public Dimension getPreferredSize() {
        // For example, 400 + 20 header + 3 = 423, but with 300 available the pane asks for 300 and
        // scrolls.
        int rowbasedheight = owner.table.getMinimumSize().height + owner.table.getTableHeader().getPreferredSize().height + 3;
        return new Dimension(Math.min(owner.getContentPanel().getSize().width - 10, 1000), Math.min(rowbasedheight, owner.getAvailableHeight()));
    }
}
