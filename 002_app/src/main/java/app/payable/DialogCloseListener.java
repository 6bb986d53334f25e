/*
 * Treats closing the installment window like Cancel, nulling results so the caller keeps its
 * previous data, then hides the dialog.
 */
package app.payable;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {

    DialogCloseListener(InstallmentDialog panel) {
        this.panel = panel;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        panel.results = null;
        panel.hideDialog();
    }

    final InstallmentDialog panel;
}
