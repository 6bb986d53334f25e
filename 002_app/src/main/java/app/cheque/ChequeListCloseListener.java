/*
 * Closes the cheque list dialog when its panel fires the CloseControleCheques property change it
 * is registered for.
 */
package app.cheque;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ChequeListCloseListener implements PropertyChangeListener {
    final ChequeListDialog owner;

    ChequeListCloseListener(ChequeListDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        this.owner.close();
    }
}
