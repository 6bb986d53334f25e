/*
 * Each spinner change calls adjustRows, which returns at once when the row count already matches.
 */
package app.cheque;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChequeQuantityListener implements ChangeListener {
    final ChequeGridPanel owner;

    ChequeQuantityListener(ChequeGridPanel panel) {
        this.owner = panel;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        this.owner.adjustRows();
    }
}
