/*
 * Turns the flat rule list from CommissionDao.listRules into a read-only grid. Each distinct order
 * becomes a row labelled with the rule's label, each distinct rank becomes a column titled with
 * its description, and each rule lands in the cell at that column and row. Column 0 holds the row
 * items, so rank columns start at index 1. Cells are keyed by Point(column, row), which is column
 * first.
 */
package commission;

import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import app.items.NamedItem;

public class ProfessionalGridModel extends AbstractTableModel {

    private boolean includeInactive;
    /**
     * Maps Point(column, row) to a CommissionValue. A missing key means there is no rule for that
     * pair, and getCell and getValueAt then return null.
     */
    private Hashtable cells;
    private Vector rows;
    private Vector columns;

    public ProfessionalGridModel(final boolean includeInactive) {
        this.includeInactive = includeInactive;
        buildGrid();
    }

    /**
     * Relies on listRules returning rules grouped by order, with ranks in the same sequence inside
     * each group; an empty list yields a grid with only the label column.
     */
    private void buildGrid() {
        columns = new Vector();
        rows = new Vector();
        cells = new Hashtable();
        final Vector rules = CommissionDao.listRules(includeInactive);
        int prevOrder = -1;
        final int firstRankId = rules.isEmpty() ? -1 : ((CommissionValue) rules.get(0)).getRank();
        int prevRankId = -1;
        int row = -1;
        int col = 0;
        // columns are only collected until the first rank comes around again
        boolean skipFirstRank = false;
        int i = 0;
        while (i < rules.size()) {
            final CommissionValue value = (CommissionValue) rules.get(i);
            // Example: rules (order 1, rank A), (1, B), (2, A), (2, B) yield columns A and B at
            // indexes 1 and 2, and rows for orders 1 and 2 at indexes 0 and 1. The cells are
            // filled at (1,0), (2,0), (1,1) and (2,1).
            if (value.getRank() != prevRankId) {
                if (value.getRank() == firstRankId) {
                    if (i != 0) {
                        skipFirstRank = true;
                    }
                    col = 1;
                } else {
                    ++col;
                }
                if (!skipFirstRank) {
                    columns.add(new NamedItem(value.getRank(), value.getDescription()));
                }
                prevRankId = value.getRank();
            }
            // A new row starts whenever the order changes. Rules of one order must therefore
            // arrive together, or a repeated order gets a second row.
            if (value.getOrder() != prevOrder) {
                this.rows.add(new NamedItem(value.getOrder(), value.getLabel()));
                ++row;
                prevOrder = value.getOrder();
            }
            this.cells.put(new Point(col, row), value);
            ++i;
        }
        // A null placeholder at index 0 shifts the rank columns to match col. getColumnName and
        // getColumnId special-case column 0, so the placeholder is never dereferenced.
        columns.add(0, null);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(final int column) {
        if (column == 0) {
            return "";
        }
        return ((NamedItem) columns.get(column)).getName();
    }

    public int getColumnId(final int column) {
        if (column == 0) {
            return -1;
        }
        return ((NamedItem) columns.get(column)).getId();
    }

    public int getRowId(final int row) {
        return ((NamedItem) rows.get(row)).getId();
    }

    public CommissionValue getCell(final int row, final int column) {
        if (column == 0) {
            return null;
        }
        return (CommissionValue) cells.get(new Point(column, row));
    }

    @Override
    public Object getValueAt(final int row, final int column) {
        if (column == 0) {
            return rows.elementAt(row);
        }
        return cells.get(new Point(column, row));
    }

    /**
     * The grid is read-only: writes are dropped, and isCellEditable is inherited from
     * AbstractTableModel, which returns false.
     */
    @Override
    public void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
    }

    @Override
    public Class getColumnClass(final int column) {
        if (column == 0) {
            return String.class;
        }
        return CommissionValue.class;
    }
}
