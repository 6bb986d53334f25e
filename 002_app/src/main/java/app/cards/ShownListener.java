/*
 * Reloads the card list of the given CardPanel each time that panel becomes shown.
 */
package app.cards;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownListener extends ComponentAdapter {

    final CardPanel cardPanel;

    ShownListener(CardPanel cardPanel) {
        this.cardPanel = cardPanel;
    }

    public void componentShown(ComponentEvent e) {
        cardPanel.refreshCardList();
    }
}
