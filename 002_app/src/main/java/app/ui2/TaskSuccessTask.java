package app.ui2;

/** Dismisses the frame/overlay and passes the result to the task on the EDT. */
class TaskSuccessTask implements Runnable {
    final TaskRunner r;

    TaskSuccessTask(TaskRunner r) {
        this.r = r;
    }

    @Override
    public void run() {
        // The host is dismissed before the callback, so onSuccess can open dialogs without the
        // overlay in the way.
        r.t.dismiss();
        r.t.notifySuccess();
    }
}
