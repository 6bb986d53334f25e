package app.ui2;

import javax.swing.SwingUtilities;

/**
 * Runs a Runnable on the EDT and then schedules hiding the target frame.
 */
final class RunAndHideTask implements Runnable {
    final Runnable task;
    final TaskFrame frame;

    RunAndHideTask(Runnable task, TaskFrame frame) {
        this.task = task;
        this.frame = frame;
    }

    @Override
    public void run() {
        // If the work throws, the hide is never scheduled and the frame stays visible.
        task.run();
        // The hide is queued again rather than done at once, so events posted by the work run
        // first.
        SwingUtilities.invokeLater(new HideFrameTask(this));
    }
}
