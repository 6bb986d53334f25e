/*
 * Listens for a property change on the payments panel and repacks the owner's dialog to fit. It
 * then recenters the dialog over the main frame only when its bottom edge would extend past the
 * frame's bottom.
 */
package app.payment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.MainFrame;

class AnuladosToggleListener implements PropertyChangeListener {
    final PaymentsDialog owner;

    AnuladosToggleListener(PaymentsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        owner.dialog.pack();
        int bottom = MainFrame.mainFrame.getY() + MainFrame.mainFrame.getHeight();
        if ((owner.dialog.getY() + owner.dialog.getHeight()) > bottom)
            owner.dialog.setLocationRelativeTo(MainFrame.mainFrame);
    }
}
