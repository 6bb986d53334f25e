/*
 * Reacts to the paid combo of the payable form by showing or hiding the payment date, auto-settle
 * and cash drawer rows, then packs and recenters the frame so it fits the rows now visible.
 */
package app.payable;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A paid account shows the payment date and drawer rows, an unpaid one the auto-settle row.
 */
class PaidComboListener implements ItemListener {

    PaidComboListener(PayableAccountDialog form) {
        this.form = form;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // Deselection events are skipped, so only the newly selected item drives the layout. A
        // read-only value field leaves the rows unchanged.
        if (event.getStateChange() == ItemEvent.DESELECTED || !form.valueField.isEditable()) {
            return;
        }
        boolean paid = form.paidCombo.getSelectedIndex() == 0;
        // Index 0 means paid. The drawer rows show when the account is paid or already has a cash
        // box. For example, cashBoxId 3 on an unpaid account shows the drawer rows and hides
        // auto-settle.
        boolean drawer = paid || form.cashBoxId > 0;
        form.paymentDateLabel.setVisible(paid);
        form.paymentDatePanel.setVisible(paid);
        form.autoSettleLabel.setVisible(!paid && form.cashBoxId <= 0);
        form.autoSettlePanel.setVisible(!paid && form.cashBoxId <= 0);
        form.cashDrawerLabel.setVisible(drawer);
        form.cashDrawerPanel.setVisible(drawer);
        form.frame.pack();
        form.centerOnScreen(form.frame);
    }

    final PayableAccountDialog form;
}
