/*
 * Button listener that closes the payroll entry dialog through closeDialog, which also reloads an
 * open payment panel.
 */
package app.adjustments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener {

    final PayrollEntryDialog dialog;

    CloseDialogListener(PayrollEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        dialog.closeDialog();
    }
}
