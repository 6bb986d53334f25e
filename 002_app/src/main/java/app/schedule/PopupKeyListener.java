/*
 * Key handler for the client field: while its suggestion popup is open, Escape and Enter only
 * close it, and Enter also moves focus to the phone field. With the popup closed, Escape commits
 * and Enter saves.
 */
package app.schedule;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PopupKeyListener extends KeyAdapter {

    final BookingDialog panel;

    PopupKeyListener(BookingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            if (panel.clientField.isPopupVisible()) {
                panel.clientField.hidePopup();
            } else {
                panel.commit();
            }
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (panel.clientField.isPopupVisible()) {
                panel.clientField.hidePopup();
                panel.phoneField.requestFocus();
            } else {
                panel.save();
            }
        }
    }
}
