/*
 * Clicking the type prefix label moves focus into the name field beside it, so the two behave as
 * one input.
 */
package app.movement;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FocusOnClickListener extends MouseAdapter {

    final MovementDialog dialog;

    FocusOnClickListener(MovementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        dialog.nameField.requestFocus();
    }
}
