/*
 * Key handler for the booking dialog: Escape calls commit, Enter calls save, and other keys pass
 * through without being consumed.
 */
package app.schedule;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EscEnterKeyListener extends KeyAdapter {

    final BookingDialog panel;

    EscEnterKeyListener(BookingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            panel.commit();
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            panel.save();
        }
    }
}
