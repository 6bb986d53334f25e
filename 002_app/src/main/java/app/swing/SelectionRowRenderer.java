/*
 * Cell renderer that paints selected rows with a tone shifted from the theme background and black
 * text, and unselected rows with the plain theme background. It never shows a focus border.
 */
package app.swing;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.Theme;
import uteis.ColorTint;

final class SelectionRowRenderer
extends DefaultTableCellRenderer
{
    /**
     * Column 0 text is centered; that setting stays on this renderer instance, which is reused for
     * every cell it paints.
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, 
                                                   int row,
                                                   int column)
    {
        // --- get the component that is synchronized.
        Component c = super.getTableCellRendererComponent(table, value,
                                                          isSelected, 
                                                          hasFocus, 
                                                          row, column);
        
        /*
         * it would look nicer if we would center the text.
         */
        if (column == 0)
            setHorizontalAlignment(JLabel.CENTER);
        int[] selection = table.getSelectedRows();
        Arrays.sort(selection);
        /**
         * at last adjust its background color to signalize the
         * current selection
         */
        if (isSelected)
        {
            setBackground(ColorTint.adjustTone(Theme.background, 10, -20));
            setForeground(java.awt.Color.BLACK);
        }
        else
        {
            // Only the background is reset here; the foreground stays whatever the superclass
            // chose for an unselected cell.
            setBackground(Theme.background);
        }
        // Replaces any focus border the superclass set, so the focused cell looks like the others.
        setBorder(noFocusBorder);
       return c;
    }
}
