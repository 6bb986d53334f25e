/*
 * Runnable that restores a card list's sort order and selection after a reload.
 */
package app.cards;

import java.util.List;

class SelectRowTask implements Runnable {

    SelectRowTask(CardListPanel cardlistpanel, List sortKeys, String selectedRow)
    {
        this.cardlistpanel = cardlistpanel;
        this.sortKeys = sortKeys;
        this.selectedRow = selectedRow;
    }

    @Override
    public void run()
    {
        // A null or empty key list leaves the current sort as it is.
        if(cardlistpanel.table != null && sortKeys != null && !sortKeys.isEmpty())
            cardlistpanel.table.getRowSorter().setSortKeys(sortKeys);
        if(selectedRow != null)
        {
            // The sort keys are applied before the row is looked up, so the index is resolved
            // against the order being restored. The row is then selected, scrolled into view and
            // given focus.
            int idx = cardlistpanel.findRowIndex(selectedRow);
            cardlistpanel.table.getSelectionModel().setSelectionInterval(idx, idx);
            cardlistpanel.table.scrollRectToVisible(cardlistpanel.table.getCellRect(idx, 1, true));
            cardlistpanel.table.requestFocus();
        }
    }

    final CardListPanel cardlistpanel;
    final List sortKeys;
    final String selectedRow;
}
