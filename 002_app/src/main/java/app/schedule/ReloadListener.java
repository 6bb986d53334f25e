/*
 * Closes the booking dialog through its close method whenever the bound action fires; nothing else
 * happens.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener {

    final BookingDialog panel;

    ReloadListener(BookingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.close();
    }
}
