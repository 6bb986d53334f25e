package app.ui2;

import javax.swing.SwingUtilities;

/**
 * Runs a Runnable on the EDT and then schedules hiding the overlay.
 */
final class OverlayRunAndHideTask implements Runnable {
    final Runnable task;
    final TaskOverlay overlay;

    OverlayRunAndHideTask(Runnable task, TaskOverlay overlay) {
        this.task = task;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        // The overlay is hidden even if the work throws.
        try {
            task.run();
        } finally {
            // Queued again so that EDT events posted by the work run before the overlay hides.
            SwingUtilities.invokeLater(new OverlayHideTask(this));
        }
    }
}
