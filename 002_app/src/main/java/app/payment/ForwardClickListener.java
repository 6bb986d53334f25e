/*
 * Turns Enter in the credit field into a programmatic click on the given button. Pressing Enter
 * therefore runs the Ok button's listeners exactly as a mouse click would.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class ForwardClickListener implements ActionListener {
    
    final GradientButton button;
    final CreditDialog dialog;

    ForwardClickListener(final CreditDialog outer, final GradientButton b) {
        this.dialog = outer;
        this.button = b;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        button.doClick();
    }
}
