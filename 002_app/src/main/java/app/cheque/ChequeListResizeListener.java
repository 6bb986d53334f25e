/*
 * When the list panel fires progressDone, this listener re-lays out and repacks the dialog, then
 * recenters it on the main frame, since pack can change its size.
 */
package app.cheque;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.MainFrame;

class ChequeListResizeListener implements PropertyChangeListener {
    final ChequeListDialog owner;

    ChequeListResizeListener(ChequeListDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (this.owner.frame != null) {
            this.owner.frame.invalidate();
            this.owner.frame.validate();
            this.owner.frame.pack();
            this.owner.frame.setLocationRelativeTo(MainFrame.mainFrame);
        }
    }
}
