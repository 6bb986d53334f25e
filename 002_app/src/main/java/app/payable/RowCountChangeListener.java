/*
 * Rebuilds the installment rows whenever the count spinner changes, passing the editable flag
 * fixed when the dialog was built.
 */
package app.payable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class RowCountChangeListener implements ChangeListener {

    RowCountChangeListener(InstallmentDialog panel, boolean isEditable) {
        this.panel = panel;
        this.isEditable = isEditable;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        panel.updateRows(isEditable);
    }

    final InstallmentDialog panel;

    final boolean isEditable;
}
