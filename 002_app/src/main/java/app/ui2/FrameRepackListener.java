package app.ui2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Repacks the frame when the progress panel's size may have changed
 * (e.g., status text or title grows/shrinks).
 */
class FrameRepackListener implements PropertyChangeListener {
    /**
     * Repacks the frame it was made for on every "possible_size_change" event.
     */
    final TaskFrame frame;

    FrameRepackListener(TaskFrame frame) {
        this.frame = frame;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // This calls the overridden pack, which also recenters the frame.
        frame.pack();
    }
}
