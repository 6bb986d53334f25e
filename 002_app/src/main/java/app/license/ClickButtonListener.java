/*
 * Lets Enter in the code field act as a press of the validate button.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class ClickButtonListener implements ActionListener {

    final GradientButton button;
    final RenewalDialog2 owner;

    ClickButtonListener(final RenewalDialog2 d1, final GradientButton button) {
        owner = d1;
        this.button = button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // doClick fires the button's own listeners, so Enter goes through the same
        // ActivationCodeListener checks as a mouse click.
        button.doClick();
    }
}
