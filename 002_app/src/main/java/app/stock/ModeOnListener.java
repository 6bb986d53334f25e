/*
 * Save action that calls dialog.save(true) only after AccessControl.checkAccess(true) passes;
 * ModeOffListener does the same but passes false.
 */
package app.stock;

import accounttype.AccessControl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inner listener: saves with the flag on
 */
class ModeOnListener implements ActionListener {

    final StockMovementDialog dialog;

    ModeOnListener(final StockMovementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (!AccessControl.checkAccess(true)) return;
        this.dialog.save(true);
    }

}
