package app.ui2;

/** Dismisses the frame/overlay and calls onError on the EDT. */
class TaskErrorTask implements Runnable {
    final TaskRunner r;
    final Exception e;

    TaskErrorTask(TaskRunner r, Exception e) {
        this.r = r;
        this.e = e;
    }

    @Override
    public void run() {
        // Dismissed first, as the onError contract states.
        r.t.dismiss();
        r.t.onError(e);
    }
}
