/*
 * Triggers ItemDialog.save when Enter is pressed on the Save button, the keyboard counterpart of
 * SaveActionListener but without its access check.
 */
package app.catalog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterSaveKeyListener extends KeyAdapter {
    final ItemDialog dialog;
    EnterSaveKeyListener(ItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            dialog.save();
        }
    }
}
