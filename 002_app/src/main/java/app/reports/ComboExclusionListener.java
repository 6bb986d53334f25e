/*
 * When the combo it listens to reports a selection, switches the owner FilterPanel to services:
 * the service combo is reset to its first entry and enabled, and the product combo is cleared and
 * disabled.
 */
package app.reports;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboExclusionListener implements ItemListener {

    final FilterPanel owner;

    ComboExclusionListener(FilterPanel filterpanel) {
        super();
        owner = filterpanel;
    }

    @Override
    public void itemStateChanged(ItemEvent itemevent) {
        // 1 is ItemEvent.SELECTED, so deselection events are ignored.
        if (itemevent.getStateChange() == 1) {
            owner.serviceCombo.setSelectedIndex(0);
            owner.serviceCombo.setEnabled(true);
            owner.productCombo.setSelectedIndex(-1);
            owner.productCombo.setEnabled(false);
        }
    }
}
