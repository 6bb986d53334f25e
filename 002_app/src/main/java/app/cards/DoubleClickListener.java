/*
 * Mouse listener that opens the selected card for editing on a double click; single clicks are
 * ignored.
 */
package app.cards;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickListener extends MouseAdapter {

    DoubleClickListener(CardListPanel cardlistpanel)
    {
        this.cardlistpanel = cardlistpanel;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        if(e.getClickCount() == 2)
            cardlistpanel.editCard();
    }

    final CardListPanel cardlistpanel;
}
