/*
 * Switches the discount dialog between percentage and amount entry. When the toggle becomes
 * selected, the percent field replaces the value field and the unit label reads "%". Otherwise the
 * value field comes back with "reais". Focus moves to whichever field is now shown.
 */
package app.sales;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PercentToggleListener implements ItemListener {
    final DiscountDialog dialog;

    PercentToggleListener(final DiscountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void itemStateChanged(final ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            dialog.valueField.setVisible(false);
            dialog.percentField.setVisible(true);
            dialog.unitLabel.setText("%");
            dialog.percentField.requestFocus();
        } else {
            dialog.percentField.setVisible(false);
            dialog.valueField.setVisible(true);
            dialog.unitLabel.setText("reais");
            dialog.valueField.requestFocus();
        }
    }
}
