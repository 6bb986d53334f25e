package app.ui2;

/** Fires the size-change event on the EDT. */
class SizeChangeTask implements Runnable {
    final ProgressPanel panel;

    SizeChangeTask(ProgressPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Listeners are registered with the "possible_size_change" name, so they must match this
        // string.
        panel.firePropertyChange("possible_size_change", false, true);
    }
}
