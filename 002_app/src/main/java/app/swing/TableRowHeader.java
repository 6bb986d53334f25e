package app.swing;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class TableRowHeader
{
    /**
     * Creates a row header table tied to the specified table and sets
     * up a row header table viewport created for the specified scroll
     * pane.
     *
     * <p>Dependend on the specified set of parameters provided with the
     * following argument, this method creates a row header table for the
     * given table starting from its leftmost column with <code>sleft</code>
     * columns of the original table removed from it, each left one as a
     * new column to the newly created table.
     *
     * @param scroller The scroll pane for which this row header table
     *                 will get set up.
     * @param table The table for which a row header table gets created.
     * @param sleft the number of columns that will be displayed on the
     *              row header table.
     * @param headerWidth The widh of the row header in pixel or -1 to
     *                    use the calculated preferred width.
     * @return The row header table.
     */
    public static JTable createRowHeader(JScrollPane scroller,
                                         JTable table,
                                         int sleft,
                                         int headerWidth)
    {
        // Returns null without touching the scroll pane when either argument is null or sleft
        // exceeds the column count, so callers must check the result.
        if ((scroller == null) || (table == null)
            || (table.getColumnCount() < sleft))
            return null;

        // The table must be the viewport view before the row header is attached, so both share the
        // same vertical scrolling.
        scroller.setViewportView(table);

        /**
         * This will  be our row header table
         */
        final JTable rowHead = new JTable(table.getModel());

        /**
         * this prevent focus transfer to the row header
         */
        rowHead.setFocusable(false);

        /**
         * turn off selection events
         */
        rowHead.setEnabled(false);

        /**
         * the row header and the table must exchange
         * selection events.
         */
        rowHead.setSelectionModel(table.getSelectionModel());

        /**
         * prevent changing of column order
         */
        rowHead.getTableHeader().setReorderingAllowed(false);
        // Both tables stop editing on focus loss, so a half-typed value is committed instead of
        // being left in a cell that can no longer be reached.
        rowHead.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        /**
         * at first the table gets all columns, but the leftmost which
         * gets used by the new row header table.
         */
        /**
         * this is the left most column for the new row header table
         * which will be capturen from the original table
         */
        for (int i = 0; i < sleft; i++)
        {
            // Removing from the column model only hides the column; the shared table model keeps
            // its data, so the row header can still show it.
            TableColumnModel columnModel = table.getColumnModel();

            // Always removes index 0 because each removal shifts the remaining columns left; with
            // sleft 2, model columns 0 and 1 leave the main table.
            columnModel.removeColumn(columnModel.getColumn(0));
        }

        /**
         * remove right most columns
         */
        while (rowHead.getColumnCount() > sleft)
        {
            TableColumnModel columnModel = rowHead.getColumnModel();

            // Removes at index sleft until only the first sleft columns remain; with 5 columns and
            // sleft 2, columns 2, 3 and 4 go.
            columnModel.removeColumn(columnModel.getColumn(sleft));
        }

        // Starting height that is replaced further down whenever the main table's row height
        // differs.
        rowHead.setRowHeight(19);
        // Only the first header column is pinned; zero or -1 keeps the calculated width.
        if (headerWidth > 0)
        {
            rowHead.getColumnModel().getColumn(0).setMinWidth(headerWidth);
            rowHead.getColumnModel().getColumn(0).setMaxWidth(headerWidth);
            rowHead.getColumnModel().getColumn(0).setPreferredWidth(headerWidth);
        }

        // Must come after the column widths are fixed, since the viewport size is taken from the
        // resulting preferred size.
        rowHead.setPreferredScrollableViewportSize(rowHead.getPreferredSize());

        /**
         * put here the row head
         */
        scroller.setRowHeaderView(rowHead);

        /**
         * put this into the upper left corner of the scollpane which
         * will comprise the header area. This way the row header  and the
         * column header will be syncronized.
         */
        scroller.setCorner(JScrollPane.UPPER_LEFT_CORNER,
                           rowHead.getTableHeader());

        /**
         * adjust row selection
         */
        table.getSelectionModel().addListSelectionListener(new SelectionRepaintListener(rowHead));

        // Column 0 always exists here, because the earlier null return rules out sleft above the
        // column count and sleft columns are kept.
        rowHead.getColumnModel().getColumn(0).setCellRenderer(new SelectionRowRenderer());
        // Any property change on the main table triggers the check, so later row height changes
        // reach the header.
        table.addPropertyChangeListener(new RowHeightSyncListener(rowHead, table));

        /**
         * adjust row height
         */
        if (rowHead.getRowHeight() != table.getRowHeight())
            rowHead.setRowHeight(table.getRowHeight());

        // Aligns the header's scroll position with the part of the main table already visible.
        rowHead.scrollRectToVisible(table.getVisibleRect());
        return rowHead;
    }
}
