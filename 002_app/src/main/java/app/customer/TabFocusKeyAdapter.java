/*
 * Makes Tab (key code 9) move focus forward from the notes area and Shift+Tab move it backward.
 * Consuming the event keeps the tab character out of the text.
 */
package app.customer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TabFocusKeyAdapter extends KeyAdapter {

    final CustomerPanel panel;

    TabFocusKeyAdapter(CustomerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        if(event.getKeyCode() == 9) {
            event.consume();
            if(event.isShiftDown()) {
                panel.observations.transferFocusBackward();
            } else {
                panel.observations.transferFocus();
            }
        }

    }
}
