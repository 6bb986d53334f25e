/*
 * Reacts to item events from the product combo by reloading the selected product's movements and
 * then refreshing the last-cost label.
 */
package app.stock;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ProductSelectionListener2 implements ItemListener {
    ProductSelectionListener2(StockMovementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // State 2 is ItemEvent.DESELECTED, so a selection change triggers one reload, not two.
        if (event.getStateChange() != 2) {
            dialog.loadSelectedProduct();
            dialog.updateLastCostLabel();
        }

    }

    final StockMovementDialog dialog;
}
