/*
 * Button action that passes a click straight to CardListPanel.addCard.
 */
package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewCardListener implements ActionListener {

    NewCardListener(CardListPanel cardlistpanel)
    {
        this.cardlistpanel = cardlistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        cardlistpanel.addCard();
    }

    final CardListPanel cardlistpanel;
}
