/*
 * Confirms the list dialog on a double click; the second press of the pair reports a click count
 * above one.
 */
package app.movement;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickListener extends MouseAdapter {

    final MovementListDialog dialog;

    DoubleClickListener(MovementListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.getClickCount() > 1) {
            dialog.confirm();
        }
    }
}
