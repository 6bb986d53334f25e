/*
 * Moves keyboard focus to the credit value field when the dialog window opens, so typing starts
 * there.
 */
package app.payment;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FocusOnOpenListener extends WindowAdapter {
    
    final CreditDialog dialog;

    FocusOnOpenListener(final CreditDialog outer) {
        this.dialog = outer;
    }

    @Override
    public void windowOpened(WindowEvent arg0) {
        dialog.valueField.requestFocus();
    }
}
