/*
 * Table that stretches to the viewport width when the viewport is wider than the table's preferred
 * size, and otherwise keeps its preferred width so a scroll pane can scroll it horizontally.
 */
package app.swing;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**Create a table that stretches to the viewport width when there is room and scrolls horizontally otherwise
 * */
public class AutoResizeTable extends JTable
{
	
	public AutoResizeTable()
	{
		super();
	}
	public AutoResizeTable(int numRows, int numColumns)
	{
		super(numRows,numColumns);
	}
	public AutoResizeTable(Object[][] rowData,Object[] columnNames)
	{
		super(rowData,columnNames);
	}
	public AutoResizeTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm,cm,sm);
	}
	public AutoResizeTable(TableModel dm, TableColumnModel cm) {
		super(dm,cm);
	}
	public AutoResizeTable(TableModel dm) {
		super(dm);
	}
    

    /**
     * True only when auto-resize is on, the parent is a JViewport and that viewport is wider than
     * the preferred width. For example, a 600-pixel viewport with a 400-pixel preferred width
     * stretches the table, while a 300-pixel viewport scrolls it.
     */
    public boolean getScrollableTracksViewportWidth()
    {
        return autoResizeMode!=AUTO_RESIZE_OFF && getParent()instanceof JViewport && ((JViewport)getParent()).getWidth()>getPreferredSize().width;
    }
}
