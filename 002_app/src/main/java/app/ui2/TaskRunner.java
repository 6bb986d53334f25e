package app.ui2;

import javax.swing.SwingUtilities;

import logging.ProgramLog;

/**
 * Internal runnable that executes the task and dispatches to the EDT.
 * <p>
 * Any exception from {@link BackgroundTask#computeResult()} is caught and
 * logged, the frame/overlay is hidden, and {@link BackgroundTask#onError}
 * is called on the EDT.
 */
class TaskRunner implements Runnable {
    final BackgroundTask t;

    TaskRunner(BackgroundTask t) {
        this.t = t;
    }

    @Override
    public void run() {
        try {
            // The reset happens on the worker thread, so a title set before start() is
            // overwritten.
            if (t.resetProgressOnStart) {
                ProgressState.resetProgress();
            }
            // The result is written on the worker thread and read later on the EDT through the
            // tasks queued below.
            t.result = t.computeResult();
            SwingUtilities.invokeLater(new TaskSuccessTask(this));
        } catch (Exception e) {
            ProgramLog.logException(e, "Exceção em: SwingWorkerTask");
            SwingUtilities.invokeLater(new TaskErrorTask(this, e));
        } finally {
            // Queued after the success or error task, so onFinished always runs last on the EDT.
            SwingUtilities.invokeLater(new TaskFinallyTask(this));
        }
    }
}
