/*
 * Keeps the stock movement dialog's stock-after figure and last-cost label current as the watched
 * text changes: each insertion or removal runs both dialog updates, in that order.
 */
package app.stock;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// Inner listener: recalculates the dialog when the document changes
class DocumentChangeListener implements DocumentListener {

    final StockMovementDialog dialog;

    DocumentChangeListener(final StockMovementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Attribute-only changes leave the text as it is, so nothing is recalculated.
     */
    @Override
    public void changedUpdate(final DocumentEvent e) {}

    @Override
    public void removeUpdate(final DocumentEvent e) {
        this.dialog.updateStockAfter();
        this.dialog.updateLastCostLabel();
    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
        this.dialog.updateStockAfter();
        this.dialog.updateLastCostLabel();
    }

}
