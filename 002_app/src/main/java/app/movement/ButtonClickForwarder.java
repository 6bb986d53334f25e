/*
 * Makes Enter in the name field act like pressing Ok: the field's action event becomes a click on
 * the given button, so that button's own listeners run.
 */
package app.movement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class ButtonClickForwarder implements ActionListener {

    final GradientButton button;
    final MovementDialog dialog;

    ButtonClickForwarder(MovementDialog dialog, GradientButton button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        button.doClick();
    }
}
