package app.stock;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

import app.MainFrame;

/**
 * Scroll pane wrapping the stock grid. Its preferred height follows the
 * table, capped at the main frame's height minus 300 px; its width is
 * 450 px or the main frame's width minus 40 px, whichever is smaller.
 */
class TableScrollPane extends JScrollPane
{
    TableScrollPane(StockPanel stockPanel, Component component)
    {
        super(component);
        owner = stockPanel;
    }

    public Dimension getPreferredSize()
    {
        // Table minimum height plus header height plus 3 px of border.
        int h = owner.table.getMinimumSize().height + owner.table.getTableHeader().
                getPreferredSize().height + 3;
        return new Dimension(Math.min(MainFrame.mainFrame.getSize().width - 40, 450),
                Math.min(h, MainFrame.mainFrame.getSize().height - 300));
    }

    final StockPanel owner;
}
