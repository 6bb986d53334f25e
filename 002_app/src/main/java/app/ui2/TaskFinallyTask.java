package app.ui2;

/** Calls the finish callback on the EDT after the success or error task. */
class TaskFinallyTask implements Runnable {
    final TaskRunner r;

    TaskFinallyTask(TaskRunner r) {
        this.r = r;
    }

    @Override
    public void run() {
        // Runs after success or error, using whatever result was stored, which is null on failure.
        r.t.notifyFinished();
    }
}
