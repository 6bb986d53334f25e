/*
 * When the client field changes, this looks up a professional by the field's text and copies its
 * phone into the phone field. The field is cleared when no match is found or the phone is null or
 * blank, and then the controls are updated with false.
 */
package app.schedule;

import app.customer2.DaoCliProf;
import app.customer2.Professional;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ItemLookupListener implements PropertyChangeListener {

    final BookingDialog panel;

    ItemLookupListener(BookingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        Professional professional = DaoCliProf.findByNomeFormat(true, panel.clientField.getTextField().getText());
        if (professional != null && professional.getPhone() != null
                && !professional.getPhone().trim().equals("")) {
            panel.phoneField.setText(professional.getPhone());
        }else{
            panel.phoneField.setText("");
        }
        panel.updateControls(false);
    }
}
