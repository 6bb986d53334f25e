/*
 * Forwards any action event it receives to its stored GradientButton through doClick, running that
 * button's listeners just as a real click would.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class SecondButtonClickForwarder implements ActionListener {
    final GradientButton button;
    final DiscountDialog dialog;

    SecondButtonClickForwarder(final DiscountDialog dialog, final GradientButton button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        button.doClick();
    }
}
