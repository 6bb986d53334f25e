/*
 * Button listener that hides the data-clearing dialog by calling its hide method.
 */
package app.backup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener {

    final ClearDataDialog dialog;

    CloseDialogListener(ClearDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        dialog.hide();
    }
}
