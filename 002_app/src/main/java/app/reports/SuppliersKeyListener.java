/*
 * Keyboard shortcuts for the supplier screen. SuppliersReport attaches one instance to every
 * component it visits, including the table, so the keys work from any of them.
 */
package app.reports;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SuppliersKeyListener extends KeyAdapter {

    final SuppliersReport owner;

    SuppliersKeyListener(SuppliersReport suppliersreport) {
        owner = suppliersreport;
    }

    // Ctrl+F/Ctrl+L find, F3 find next, Ctrl+P/Ctrl+I print, F2/Insert/Ctrl+N new,
    // Delete remove, Space/Enter edit
    @Override
    public void keyPressed(KeyEvent keyevent) {
        if (keyevent.isControlDown() && (keyevent.getKeyCode() == 70 || keyevent.getKeyCode() == 76)) {
            owner.table.showFindDialog();
        } else if (keyevent.getKeyCode() == 114) {
            owner.table.findNext();
        } else if (keyevent.isControlDown() && (keyevent.getKeyCode() == 80 || keyevent.getKeyCode() == 73)) {
            owner.prepareUpdate();
        } else if (keyevent.getKeyCode() == 113 || keyevent.getKeyCode() == 155 || keyevent.getKeyCode() == 78 && keyevent.isControlDown()) {
            owner.clearResultPanel();
        } else if (keyevent.getKeyCode() == 127) {
            owner.deleteRecord();
        } else if (keyevent.getKeyCode() == 32 || keyevent.getKeyCode() == 10) {
            // Space and Enter edit only while the table has focus, so they keep their normal
            // meaning in other components.
            if (owner.table.hasFocus()) {
                owner.editRecord();
            }
        }
    }
}
