package app.swing;

import java.awt.Color;

import javax.swing.JTable;

import app.Theme;

/**
 * Gives a table the program's look: light grid, themed fixed header.
 */
public class TableStyler {

    public static void apply(JTable table) {
        table.setShowGrid(true);
        table.setGridColor(new Color(200, 200, 200));
        table.getTableHeader().setBackground(Theme.headerBackground);
        // The header is fixed: columns cannot be dragged to a new order.
        table.getTableHeader().setReorderingAllowed(false);
    }
}
