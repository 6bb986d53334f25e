/*
 * Renders date and timestamp cells of a StatementTable as text, using that table's date and time
 * formats. Any other value goes to the standard Swing cell renderer unchanged.
 */
package app.cashier;

import java.awt.Component;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class DateTimeRenderer extends DefaultTableCellRenderer {
    /**
     * Supplies the dateFormat and timeFormat fields. The render method's own table parameter is a
     * different object that shadows this name.
     */
    final StatementTable table;

    DateTimeRenderer(StatementTable table) {
        super();
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

        // horario 23:59:59.999 mostra apenas a data
        if( value != null && (value instanceof Date || value instanceof Timestamp) ) {
            Calendar c = Calendar.getInstance();
            c.setTime((Date) value);
            // Example: a value at 23:59:59.999 renders as the formatted date alone. A value at
            // 14:05:00.000 renders as the date, " - " and the short time. The test uses Calendar's
            // default time zone.
            if( c.get(Calendar.HOUR_OF_DAY) == 23 && c.get(Calendar.MINUTE) == 59 &&
                c.get(Calendar.SECOND) == 59 && c.get(Calendar.MILLISECOND) == 999 )
                value = this.table.dateFormat.format(value);
            else
                value = this.table.dateFormat.format(value) + " - " + this.table.timeFormat.format(value);
        }

        return super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);
    }
}
