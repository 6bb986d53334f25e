/*
 * Draws ImageCell values as a centred icon with the cell's text as tool tip; any other value gives
 * an empty cell.
 */
package app.cells;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an ImageCell as its centred image, with its text as tool tip.
 */
public class ImageTableCellRenderer extends DefaultTableCellRenderer {

    public ImageTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value keeps the superclass from printing toString text, yet it still applies
        // selection colours and the focus border.
        super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
        ImageCell cell = value instanceof ImageCell ? (ImageCell) value : null;
        setIcon(cell == null ? null : cell.getIcon());
        setToolTipText(cell == null ? null : cell.getText());
        return this;
    }
}
