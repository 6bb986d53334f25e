package app.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;

/**
 * Row height adjustenemt listener that checks the given mainTable's
 * row height. If it differs from that of the rowHeaderTable then it
 * will resize the rowHeaderTable's row height to match.
 */
final class RowHeightSyncListener
    implements PropertyChangeListener
{
    /**
     * Listens on the main table and copies its row height into the row header whenever the two
     * differ.
     */
    final JTable rowHeaderTable;
    final JTable mainTable;
    
    RowHeightSyncListener(JTable rowHeaderTable, JTable mainTable)
    {
        this.rowHeaderTable = rowHeaderTable;
        this.mainTable = mainTable;
    }
    
    // --- check if the main table's row height is still the same as
    //     that of the row header table. If neccessary adjust the row
    //     height of the row header table automatically.
    public void propertyChange(PropertyChangeEvent e)
    {
        /**
         * check if the main table's row height is still the same as
         * that of the row header table. If neccessary adjust the row
         * height of the row header table automatically.
         */
        if (rowHeaderTable.getRowHeight() != mainTable.getRowHeight())
            rowHeaderTable.setRowHeight(mainTable.getRowHeight());
    }
}
