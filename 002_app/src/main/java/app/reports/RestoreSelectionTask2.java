/*
 * Runs on the event thread after a services reload. It reapplies the table's previous sort keys
 * and, when a name is given, selects, scrolls to and focuses the view row whose first model column
 * shows that name.
 */
package app.reports;

import java.util.List;

class RestoreSelectionTask2 implements Runnable
{
  final List sortKeys;
  final String key;
  final ServicesPanel owner;

  RestoreSelectionTask2(ServicesPanel owner, List sortKeys, String key)
  {
    this.owner = owner;
    this.sortKeys = sortKeys;
    this.key = key;
  }

  @Override
  public void run()
  {
    if (owner.table != null && sortKeys != null && !sortKeys.isEmpty())
    {
      owner.table.getRowSorter().setSortKeys(sortKeys);
    }

    if (key != null)
    {
      int row = owner.findRow(key);
      owner.table.getSelectionModel().setSelectionInterval(row, row);
      // The column only picks the cell rectangle to scroll to; the selection covers the whole row.
      int col = 1;
      owner.table.scrollRectToVisible(owner.table.getCellRect(row, col, true));
      owner.table.requestFocus();
    }
  }
}
