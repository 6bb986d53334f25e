/*
 * Button action that passes a click straight to CardListPanel.deleteCard.
 */
package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteCardListener implements ActionListener {

    DeleteCardListener(CardListPanel cardlistpanel)
    {
        this.cardlistpanel = cardlistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        cardlistpanel.deleteCard();
    }

    final CardListPanel cardlistpanel;
}
