/*
 * Repaints a table on every selection change, so a table that shares another table's selection
 * model, such as a row header, redraws its highlighted rows.
 */
package app.swing;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionRepaintListener
implements ListSelectionListener
{
    final JTable table;
    
    SelectionRepaintListener(JTable table)
    {
        this.table = table;
    }
    
    public void valueChanged(ListSelectionEvent e)
    {
        table.repaint();
    }
}
