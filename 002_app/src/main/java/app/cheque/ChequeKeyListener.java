/*
 * Enter on a row's bank combo clicks Ok, but only when the component is a ComboBoxVini whose popup
 * is closed. That way Enter inside an open list still just selects an item.
 */
package app.cheque;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.swing.ComboBoxVini;

class ChequeKeyListener extends KeyAdapter {
    final ChequeGridPanel owner;

    ChequeKeyListener(ChequeGridPanel panel) {
        this.owner = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            Component source = e.getComponent();

            if (source instanceof ComboBoxVini && !((ComboBoxVini) source).isPopupVisible()) {
                this.owner.okButton.doClick();
            }
        }
    }
}
