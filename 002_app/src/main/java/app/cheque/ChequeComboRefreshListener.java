/*
 * When one row's bank combo reports that it reloaded, the combos of all other rows reload too, so
 * every row lists the same banks. The source combo is skipped because it has already reloaded.
 */
package app.cheque;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.lists.ListComboBox;

class ChequeComboRefreshListener implements PropertyChangeListener {
    final ChequeGridPanel owner;

    ChequeComboRefreshListener(ChequeGridPanel panel) {
        this.owner = panel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        ListComboBox source = (ListComboBox) evt.getSource();

        for (int i = 0; i < this.owner.rowCount(); i++) {
            ListComboBox combo = this.owner.rowAt(i).getBankSelector().getCombo();
            if (combo != source) {
                combo.reloadItems();
            }
        }
    }
}
