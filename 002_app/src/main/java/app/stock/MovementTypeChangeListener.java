/*
 * When a new movement type is selected, rebuilds the window and header title, then refreshes the
 * last-cost label and field visibility. The title gets an "Alterar " prefix when the dialog
 * already holds a movement, and its wording depends on the purchase flag fixed at construction.
 */
package app.stock;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Inner listener: movement type change
 */
class MovementTypeChangeListener implements ItemListener {

    final StockMovementDialog dialog;

    /** whether the title refers to a purchase entry */
    final boolean purchase;

    MovementTypeChangeListener(final StockMovementDialog dialog,
            final boolean purchase) {
        super();
        this.dialog = dialog;
        this.purchase = purchase;
    }

    @Override
    public void itemStateChanged(final ItemEvent e) {
        // A selection change fires DESELECTED for the old item and SELECTED for the new one;
        // skipping the first stops the refresh from running twice.
        if (e.getStateChange() == ItemEvent.DESELECTED) return;
        final String title = (this.dialog.movement != null ? "Alterar " : "")
                + (this.purchase ?
                        "Lançamento de Compra" : "Movimentação de Estoque");
        this.dialog.window.setTitle(title);
        this.dialog.titleLabel.setText(title);
        this.dialog.updateLastCostLabel();
        this.dialog.refreshVisibility();
    }

}
