package app.swing;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Lays the scroll pane out again when the table's columns change, since its size follows the
 * table's.
 */
class ColumnResizeListener implements TableColumnModelListener {

    final AutoHeightScrollPane pane;

    ColumnResizeListener(AutoHeightScrollPane pane) {
        this.pane = pane;
    }

    public void columnAdded(TableColumnModelEvent e) {
        pane.revalidate();
    }

    public void columnRemoved(TableColumnModelEvent e) {
        pane.revalidate();
    }

    /**
     * Moving a column keeps the total width, so no new layout is needed.
     */
    public void columnMoved(TableColumnModelEvent e) {
    }

    public void columnMarginChanged(ChangeEvent e) {
        // A margin change alters the table's width.
        pane.revalidate();
    }

    public void columnSelectionChanged(ListSelectionEvent e) {
    }
}
