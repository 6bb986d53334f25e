/*
 * Renders the cells of a ProfessionalTable that hold commission values. It first picks background
 * and foreground from the selection state, then restyles font and text from the CommissionValue's
 * active and flag state. The table's highlight colour, which FlashCellTask sets, applies to just
 * one cell, the lead selected cell, so a flash shows on that cell even when a range is selected.
 */
package commission;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.Theme;

class CommissionCellRenderer extends DefaultTableCellRenderer {

    final ProfessionalTable table;

    CommissionCellRenderer(final ProfessionalTable table) {
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable t, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        final JComponent c = (JComponent) super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
        // The highlight needs all three conditions: the cell is selected, it is the lead selected
        // cell, and a highlight colour is set. Any other selected cell gets the normal selection
        // colours.
        if (isSelected && row == table.getSelectedRow() && column == table.getSelectedColumn()
                && table.getHighlightColor() != null) {
            c.setBackground(table.getHighlightColor());
            c.setForeground(Color.WHITE);
        } else if (isSelected) {
            c.setBackground(table.getSelectionBackground());
            c.setForeground(table.getSelectionForeground());
        } else {
            c.setBackground(table.getBackground());
            c.setForeground(table.getForeground());
        }
        if (value instanceof CommissionValue) {
            final CommissionValue cv = (CommissionValue) value;
            // Inactive values are greyed and their text is replaced with dashes. Flagged values
            // are bold in the accent colour. All other values are plain grey.
            if (!cv.isActive()) {
                c.setFont(new Font("Dialog", 0, 12));
                c.setForeground(new Color(150, 150, 150));
                if (c instanceof JLabel) {
                    ((JLabel) c).setText("- - -");
                }
            } else if (cv.isFlag()) {
                c.setFont(new Font("Dialog", 1, 12));
                c.setForeground(Theme.accentColor);
            } else {
                c.setFont(new Font("Dialog", 0, 12));
                c.setForeground(new Color(150, 150, 150));
            }
            // Selection overrides every text colour set above with the accent colour, including
            // the white of a highlighted cell.
            if (isSelected) {
                c.setForeground(Theme.accentColor);
            }
        } else if (isSelected) {
            c.setForeground(table.getSelectionForeground());
        } else {
            c.setForeground(getForeground());
        }
        return c;
    }
}
