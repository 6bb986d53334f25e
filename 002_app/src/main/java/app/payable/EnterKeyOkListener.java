/*
 * Lets Enter pressed on a row's auto-settle combo confirm the installment dialog by clicking Ok.
 */
package app.payable;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.swing.ComboBoxVini;

class EnterKeyOkListener extends KeyAdapter {

    EnterKeyOkListener(InstallmentDialog panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.VK_ENTER) {
            return;
        }
        Component component = event.getComponent();
        // Acts only on a ComboBoxVini whose popup is closed; while the popup is open, Enter is
        // left to pick the highlighted entry.
        if (!(component instanceof ComboBoxVini && !((ComboBoxVini) component).isPopupVisible())) {
            return;
        }
        panel.okButton.doClick();
    }

    final InstallmentDialog panel;
}
