/*
 * Button action that opens the card table's find dialog through CardListPanel.table.
 */
package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchListener implements ActionListener {

    SearchListener(CardListPanel cardlistpanel)
    {
        this.cardlistpanel = cardlistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        cardlistpanel.table.showFindDialog();
    }

    final CardListPanel cardlistpanel;
}
