/*
 * Runnable that exports the card table to Excel under the title "Cartões", only while filterButton
 * is visible.
 */
package app.cards;

import app.excel.ExcelExport;

class ShowCardsTask implements Runnable {

    ShowCardsTask(CardListPanel cardlistpanel)
    {
        this.cardlistpanel = cardlistpanel;
    }

    @Override
    public void run()
    {
        if(cardlistpanel.filterButton.isVisible())
            ExcelExport.exportTable(cardlistpanel.table, "Cartões");
    }

    final CardListPanel cardlistpanel;
}
