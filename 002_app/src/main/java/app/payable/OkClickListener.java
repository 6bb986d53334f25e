/*
 * Makes Enter in a row's text field, which fires an action event there, act as a click on the
 * dialog's Ok button.
 */
package app.payable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkClickListener implements ActionListener {

    OkClickListener(InstallmentDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.okButton.doClick();
    }

    final InstallmentDialog panel;
}
