/*
 * Confirm button handler that saves the booking dialog only if AccessControl.checkAccess(true)
 * passes; otherwise the click does nothing.
 */
package app.schedule;

import accounttype.AccessControl;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener implements ActionListener {

    final BookingDialog panel;

    ConfirmActionListener(BookingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!AccessControl.checkAccess(true)) {
            return;
        }
        panel.save();
    }
}
