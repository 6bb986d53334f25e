/*
 * Button action that passes a click straight to CardListPanel.editCard.
 */
package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditCardListener implements ActionListener {

    EditCardListener(CardListPanel cardlistpanel)
    {
        this.cardlistpanel = cardlistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        cardlistpanel.editCard();
    }

    final CardListPanel cardlistpanel;
}
