/*
 * When the dialog first opens, focus goes to the product combo if no movement is loaded, or to the
 * type combo when an existing movement is being changed.
 */
package app.stock;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Inner listener: set proper first focus after open
 */
class WindowOpenedFocusListener extends WindowAdapter {

    final StockMovementDialog dialog;

    WindowOpenedFocusListener(final StockMovementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void windowOpened(final WindowEvent e) {
        if (this.dialog.movement == null) {
            this.dialog.productCombo.requestFocus();
        } else {
            this.dialog.typeCombo.requestFocus();
        }
    }

}
