/*
 * Closing the grid window with its frame button acts like Cancel: cheques becomes null before the
 * dialog closes.
 */
package app.cheque;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ChequeGridCloseListener extends WindowAdapter {
    final ChequeGridPanel owner;

    ChequeGridCloseListener(ChequeGridPanel panel) {
        this.owner = panel;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        this.owner.cheques = null;
        
        this.owner.close();
    }
}
