/*
 * Closes the movement type dialog when Cancel is pressed, so result stays null and the caller sees
 * no choice.
 */
package app.movement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    final MovementDialog dialog;

    CancelListener(MovementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.close();
    }
}
