package app.reports;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Scroll pane for a report's list; its preferred size follows the table's rows, capped by the
 * space the report has left.
 */
class ListScrollPane extends JScrollPane {

    final ReportPanel owner;
    final JTable table;

    ListScrollPane(ReportPanel owner, JTable table) {
        super(table);
        this.owner = owner;
        this.table = table;
    }

    @Override
    public Dimension getPreferredSize() {
        // Height is the rows plus the header plus 3 pixels, capped by the space left. Width is the
        // content width minus 10, at most 1000; 800 gives 790.
        int height = table.getMinimumSize().height + table.getTableHeader().getPreferredSize().height + 3;
        return new Dimension(Math.min(owner.getContentPanel().getSize().width - 10, 1000), Math.min(height, owner.getAvailableHeight()));
    }
}
