/*
 * Closing the window sets payments to null, so showDialog returns null exactly as the Cancel
 * button does.
 */
package app.cards;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {

    final CardListPanel2 panel;

    DialogCloseListener(CardListPanel2 panel) {
        this.panel = panel;
    }

    public void windowClosing(WindowEvent e) {
        panel.payments = null;
        panel.close();
    }
}
