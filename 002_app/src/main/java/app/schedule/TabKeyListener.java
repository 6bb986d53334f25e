/*
 * Replaces focus traversal for the booking dialog: Tab jumps to the save button and Shift+Tab to
 * the phone field. Enter with Shift, Ctrl or Alt clicks save, and Escape commits. Plain Enter is
 * left alone.
 */
package app.schedule;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TabKeyListener extends KeyAdapter {

    final BookingDialog panel;

    TabKeyListener(BookingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_TAB) {
            // Consuming the event stops Swing's default focus traversal from also moving focus.
            e.consume();
            if (e.isShiftDown()) {
                panel.phoneField.requestFocus();
            } else {
                panel.saveButton.requestFocus();
            }
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER && (e.isShiftDown() || e.isControlDown() || e.isAltDown())) {
            panel.saveButton.doClick();
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            panel.commit();
        }
    }
}
