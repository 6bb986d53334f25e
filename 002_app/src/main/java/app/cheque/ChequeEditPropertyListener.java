/*
 * Repacks the edit dialog whenever its panel fires the property change this listener is registered
 * for, so the window fits the panel's new size.
 */
package app.cheque;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ChequeEditPropertyListener implements PropertyChangeListener {
    final ChequeEditDialog owner;

    ChequeEditPropertyListener(ChequeEditDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        this.owner.frame.pack();
    }
}
