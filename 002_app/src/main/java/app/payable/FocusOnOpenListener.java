/*
 * Puts focus in the description field when the form window opens, with the caret at the start of
 * its text.
 */
package app.payable;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FocusOnOpenListener extends WindowAdapter {

    FocusOnOpenListener(PayableAccountDialog form) {
        this.form = form;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        form.descriptionField.requestFocus();
        form.descriptionField.setCaretPosition(0);
    }

    final PayableAccountDialog form;
}
