/*
 * Shows the cash box picker only while the cash-drawer combo is on option 1, then repacks and
 * recenters the form.
 */
package app.payable;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PaymentDetailsToggle implements ItemListener {

    PaymentDetailsToggle(PayableAccountDialog form) {
        this.form = form;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // A selection change fires for both the old and the new item; skipping DESELECTED handles
        // each change once.
        if (event.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }
        if (form.cashDrawerCombo.getSelectedIndex() == 1) {
            form.cashBoxPanel.setVisible(true);
            form.frame.pack();
            form.centerOnScreen(form.frame);
        } else {
            form.cashBoxPanel.setVisible(false);
            form.frame.pack();
            form.centerOnScreen(form.frame);
        }
    }

    final PayableAccountDialog form;
}
