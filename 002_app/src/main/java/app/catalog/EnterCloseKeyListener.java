/*
 * Closes the ItemDialog when Enter is pressed on the component it listens to, the Cancel button;
 * every other key is ignored.
 */
package app.catalog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterCloseKeyListener extends KeyAdapter {
    final ItemDialog dialog;
    EnterCloseKeyListener(ItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            dialog.close();
        }
    }
}
