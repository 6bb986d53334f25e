package app.ui2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Repacks the frame when the progress panel's size may have changed
 * (e.g., status text or title grows/shrinks).
 */
class ProgressRepackListener implements PropertyChangeListener {
    final ProgressFrame frame;

    ProgressRepackListener(ProgressFrame frame) {
        this.frame = frame;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // The overridden pack also recenters the frame.
        frame.pack();
    }
}
