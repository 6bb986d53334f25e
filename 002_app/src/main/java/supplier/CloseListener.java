/*
 * Closes the main window's currently selected tab through MainFrame.closeSelectedTab when the
 * attached button fires.
 */
package supplier;

import app.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {

    final SupplierPanel parent;

    CloseListener(SupplierPanel parent) {
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        MainFrame.closeSelectedTab();
    }
}
