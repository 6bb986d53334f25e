package app.ui2;

/** Hides the overlay on the EDT after a Runnable completes. */
class OverlayHideTask implements Runnable {
    final OverlayRunAndHideTask t;

    OverlayHideTask(OverlayRunAndHideTask t) {
        this.t = t;
    }

    @Override
    public void run() {
        // Only hides the glass pane.
        t.overlay.toggleOverlay(false);
    }
}
