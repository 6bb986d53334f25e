/*
 * Table cell renderer that shows Date values as text from Uteis.formatDateTimeShort and passes
 * every other value to the default label renderer unchanged.
 */
package app.swing;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import uteis.Uteis;

public class AlternateDateCellRenderer extends DefaultTableCellRenderer {

    public AlternateDateCellRenderer() {
        super();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        // Only Date values are replaced; null and other types reach the superclass as they are,
        // which also keeps its normal selection and focus look.
        if (value instanceof Date) {
            value = Uteis.formatDateTimeShort((Date) value);
        }

        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);
    }
}
