/*
 * Selects the table's last row and scrolls its column-1 cell into view; LedgerTable posts it
 * through invokeLater.
 */
package app.stock;

class ScrollToLastRow implements Runnable {
    final LedgerTable table;

    ScrollToLastRow(LedgerTable table) {
        this.table = table;
    }

    public void run() {
        int ix = table.getRowCount() - 1;
        table.setRowSelectionInterval(ix, ix);
        table.scrollRectToVisible(table.getCellRect(ix, 1, true));
    }
}
