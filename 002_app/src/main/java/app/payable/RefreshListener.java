/*
 * Closes the payable form when its button is pressed; nothing is saved in this handler.
 */
package app.payable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

    RefreshListener(PayableAccountDialog form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        form.close();
    }

    final PayableAccountDialog form;
}
