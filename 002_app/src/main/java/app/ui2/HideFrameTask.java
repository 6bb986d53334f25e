package app.ui2;

/** Hides the frame on the EDT after a Runnable completes. */
class HideFrameTask implements Runnable {
    final RunAndHideTask t;

    HideFrameTask(RunAndHideTask t) {
        this.t = t;
    }

    @Override
    public void run() {
        // This goes through TaskFrame.setVisible(false), which only hides the frame.
        t.frame.setVisible(false);
    }
}
