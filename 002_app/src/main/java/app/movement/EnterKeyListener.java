/*
 * Confirms the list dialog when Enter is pressed while the list has focus, the same as the Ok
 * button and a double click.
 */
package app.movement;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter {

    final MovementListDialog dialog;

    EnterKeyListener(MovementListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            dialog.confirm();
        }
    }
}
