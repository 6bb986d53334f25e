/*
 * Closes the discount dialog by calling its close method whenever an action event arrives.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlActionListener implements ActionListener {
    final DiscountDialog dialog;

    ControlActionListener(final DiscountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.close();
    }
}
