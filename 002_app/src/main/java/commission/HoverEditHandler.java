/*
 * Makes the view-sale column of BlockedSalesTable react to hovering. Moving onto that column
 * starts editing the cell under the mouse, and moving elsewhere cancels editing in that column.
 */
package commission;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class HoverEditHandler extends MouseMotionAdapter
{
  final BlockedSalesTable table;

  HoverEditHandler(BlockedSalesTable table)
  {
    super();
    this.table = table;
  }

  @Override
  public void mouseMoved(MouseEvent mouseEvent)
  {
    int row = table.rowAtPoint(mouseEvent.getPoint());
    int col = table.columnAtPoint(mouseEvent.getPoint());
    // Model column 4 is converted to its view position, so the check still matches after columns
    // are moved.
    int vcol = table.convertColumnIndexToView(4);

    if (col == vcol)
    {
      if (table.getEditingRow() != row)
      {
        table.editCellAt(row, col);
      }
    }
    else
    {
      if (table.isEditing()
          && (table.getEditingColumn() == table.convertColumnIndexToView(4)))
      {
        table.getCellEditor().cancelCellEditing();
      }
    }
  }
}
