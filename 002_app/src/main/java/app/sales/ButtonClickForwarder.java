/*
 * Relays an action event to a stored GradientButton by calling doClick, so that button's own
 * action listeners run as though the user had clicked it.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class ButtonClickForwarder implements ActionListener {
    final GradientButton button;
    final DiscountDialog dialog;

    ButtonClickForwarder(final DiscountDialog dialog, final GradientButton button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        button.doClick();
    }
}
