package app.payable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * With several installments the value field is read-only; clicking it opens the installments.
 */
class ValueFieldMouseListener extends MouseAdapter {

    ValueFieldMouseListener(PayableAccountDialog form) {
        this.form = form;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if (!form.valueField.isEditable() && form.valueField.isEnabled()) {
            form.installmentsButton.doClick();
        }
    }

    final PayableAccountDialog form;
}
