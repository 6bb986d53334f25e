package app.ui2;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import app.error.DataAccessException;
import app.error.OutdatedVersionException;
import app.error.ServiceException;

/**
 * Base class for running a background task with UI progress feedback.
 * <p>
 * Extend this class to define work that should run off the EDT while
 * a frame or a {@link TaskOverlay} shows progress ({@link ProgressState}).
 * Subclasses implement {@link #computeResult()} and
 * {@link #onError(Exception)}, and optionally {@link #onSuccess()}
 * and {@link #onFinished()}.
 *
 * <h3>Simple example</h3>
 * <pre>
 * class SaveTask extends BackgroundTask {
 *     public Object computeResult() throws ServiceException {
 *         return service.save(data);
 *     }
 *     protected void onSuccess() {
 *         showMessage("Saved!");
 *     }
 *     public void onError(Exception e) {
 *         showError(e);
 *     }
 * }
 *
 * // Overlay on a JFrame
 * TaskOverlay.showTask(parentFrame, new SaveTask());
 *
 * // Standalone task frame
 * TaskFrame.runTask(new SaveTask());
 * </pre>
 *
 * <h3>Lifecycle</h3>
 * <ol>
 *   <li>{@code attachOverlay/attachFrame/start} &rarr; repaints the frame
 *       and overlay (when called on the EDT) and starts a background thread</li>
 *   <li>{@link ProgressState} is reset if configured, then
 *       {@link #computeResult()} runs on the background thread</li>
 *   <li>On success: the frame/overlay is hidden and {@link #onSuccess()}
 *       is called on the EDT</li>
 *   <li>On failure: the exception is logged, the frame/overlay is hidden
 *       and {@link #onError(Exception)} is called on the EDT</li>
 *   <li>Finally: {@link #onFinished()} is called on the EDT</li>
 * </ol>
 *
 * @see TaskOverlay
 * @see TaskFrame
 * @see ProgressState
 */
public abstract class BackgroundTask {

    // ============ Internal =============================================

    private JFrame frame = null;
    private TaskOverlay overlay = null;

    /** Whether to reset {@link ProgressState} fields before task starts. */
    boolean resetProgressOnStart = true;

    /** Result from {@link #computeResult()}, passed to the callbacks. */
    Object result;

    // ============ Constructor ==========================================

    public BackgroundTask() {
        // By default ProgressState is reset on start.
        this(true);
    }

    /**
     * @param resetProgressOnStart Whether to reset {@link ProgressState}
     *                             (title/subtitle/status) before the task starts.
     */
    public BackgroundTask(boolean resetProgressOnStart) {
        this.resetProgressOnStart = resetProgressOnStart;
    }

    // ============ Abstract =============================================

    /**
     * The actual work. Runs on a background thread.
     * Update {@link ProgressState} for progress feedback.
     *
     * @return The result, or null for void operations.
     */
    public abstract Object computeResult() throws ServiceException, DataAccessException, OutdatedVersionException;

    /**
     * Called on the EDT when the task fails.
     * The frame/overlay has already been hidden when this is called.
     *
     * @param error The exception.
     */
    public abstract void onError(Exception error);

    // ============ Optional callbacks ===================================

    /** Called on the EDT after a successful computeResult(). */
    protected void onSuccess() { }

    /** Called with the result from computeResult(). */
    protected void handleResult(Object result) { onSuccess(); }

    /** Called on the EDT when the task finishes. */
    protected void onFinished() { }

    /** Called with the result from computeResult() when the task finishes. */
    protected void handleFinished(Object result) { onFinished(); }

    // ============ Attaching ============================================

    /**
     * Attach a frame that is hidden when the task completes, and start
     * the task.
     *
     * @param frame The frame to hide when done.
     */
    public void attachFrame(JFrame frame) {
        this.frame = frame;
        // Starts at once; a second attach on the same task starts a second thread.
        start();
    }

    /**
     * Attach an overlay that is hidden when the task completes, and start
     * the task.
     *
     * @param overlay The overlay to hide when done.
     */
    public void attachOverlay(TaskOverlay overlay) {
        this.overlay = overlay;
        start();
    }

    /**
     * Start the task.
     * <p>
     * Repaints the frame and overlay (if on the EDT) and launches the
     * background thread.
     */
    public void start() {
        if (SwingUtilities.isEventDispatchThread()) {
            // Off the EDT no repaint is requested, and Swing paints the window on its own
            // schedule.
            if (frame != null) frame.repaint();
            if (overlay != null) overlay.repaintOverlay();
        }
        // A plain thread is created on each call, with no pooling and no guard against starting
        // twice.
        new Thread(new TaskRunner(this)).start();
    }

    // ============ Callbacks invoked on the EDT ==========================

    final void notifySuccess() {
        // The default chain is handleResult, then onSuccess.
        handleResult(result);
    }

    final void notifyFinished() {
        handleFinished(result);
    }

    /**
     * The references are cleared after hiding, so a second dismiss does nothing.
     */
    final void dismiss() {
        if (frame != null) {
            // With a TaskFrame this uses the overridden setVisible, which only hides the frame.
            frame.setVisible(false);
            frame = null;
        }
        if (overlay != null) {
            overlay.hideOverlay();
            overlay = null;
        }
    }
}
