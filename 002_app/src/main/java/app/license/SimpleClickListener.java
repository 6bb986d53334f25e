/*
 * Maps Enter in the simple dialog's code field to the validate button.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class SimpleClickListener implements ActionListener {

    final GradientButton button;
    final SimpleRenewalDialog owner;

    SimpleClickListener(final SimpleRenewalDialog d1, final GradientButton button) {
        owner = d1;
        this.button = button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // doClick runs the button's listeners, so Enter goes through the same
        // SimpleActivationListener checks as a click.
        button.doClick();
    }
}
