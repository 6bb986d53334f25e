/*
 * Runs after a reload to restore the previous sort order, select the supplier whose first-column
 * value equals selectedKey, scroll to it and focus the table.
 */
package app.reports;

import java.util.List;

class SuppliersSelectionRestoreTask implements Runnable {

    final List sortKeys;
    final String selectedKey;
    final SuppliersReport owner;

    SuppliersSelectionRestoreTask(SuppliersReport suppliersreport, List list, String s1) {
        owner = suppliersreport;
        sortKeys = list;
        selectedKey = s1;
    }

    @Override
    public void run() {
        // The sort is applied first, because findRowIndex returns a view row, which depends on the
        // sort order.
        if (owner.table != null && sortKeys != null && !sortKeys.isEmpty()) {
            owner.table.getRowSorter().setSortKeys(sortKeys);
        }
        if (selectedKey != null) {
            int i = owner.findRowIndex(selectedKey);
            owner.table.getSelectionModel().setSelectionInterval(i, i);
            owner.table.scrollRectToVisible(owner.table.getCellRect(i, 1, true));
            owner.table.requestFocus();
        }
    }
}
