/*
 * Window listener that puts keyboard focus on the first amount field as soon as the payroll entry
 * dialog opens.
 */
package app.adjustments;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FocusFirstFieldListener extends WindowAdapter {

    final PayrollEntryDialog dialog;

    FocusFirstFieldListener(PayrollEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowOpened(WindowEvent e) {

        // The array stays null when no active professionals were listed, and then there is no
        // field to focus.
        if (dialog.valueFields != null && dialog.valueFields.length > 0) {
            dialog.valueFields[0].requestFocus();
        }
    }
}
