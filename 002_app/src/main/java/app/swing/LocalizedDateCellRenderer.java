/*
 * Table cell renderer that shows Date values as medium-style dates in the JVM default locale. It
 * always passes hasFocus as false, so focused cells get no focus border or focus colors.
 */
package app.swing;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class LocalizedDateCellRenderer extends DefaultTableCellRenderer {

    public LocalizedDateCellRenderer() {
        super();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        if (value instanceof Date) {
            // A formatter is fetched for each Date cell, so a change to the default locale shows
            // on the next repaint.
            value = DateFormat
                    .getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                    .format(value);
        }

        // note the forced "false"!
        return super.getTableCellRendererComponent(table, value, isSelected, false,
                row, column);
    }
}
