package app.ui2;

import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import app.MainFrame;

/**
 * Glass-pane overlay showing a loading indicator (title, subtitle, status,
 * progress bar) over a window.
 * <p>
 * The overlay works directly on the target window's glass pane —
 * a translucent panel with a {@link ProgressPanel} inside — so no
 * separate window is created.
 *
 * <h3>Modes</h3>
 * <ol>
 *   <li>With a task ({@link BackgroundTask}), hidden when the task completes:
 *     <pre>
 *     TaskOverlay.showTask(parentFrame, new MyTask());
 *     </pre></li>
 *   <li>With plain work on the main application frame:
 *     <pre>
 *     TaskOverlay.runWithOverlay(new Runnable() {
 *         public void run() {
 *             // runs later on the EDT; the overlay is hidden afterwards
 *         }
 *     });
 *     </pre></li>
 * </ol>
 *
 * <h3>Low-level usage</h3>
 * <pre>
 * TaskOverlay overlay = new TaskOverlay(someFrame);
 * overlay.toggleOverlay(true);    // show
 * // ... do work ...
 * overlay.toggleOverlay(false);   // hide
 * </pre>
 *
 * @see BackgroundTask
 * @see ProgressState
 */
public class TaskOverlay {

    private JPanel glassPane;
    private ProgressPanel progressPanel;

    /** Empty label added to the overlay panel as focus target. */
    private JLabel messageLabel = new JLabel();

    /** The root pane of the target window whose glass pane we use. */
    private JRootPane rootPane;

    // ============ Convenience API ======================================

    /**
     * Show an overlay on a frame and run a task.
     * <p>
     * The overlay is visible during execution and hidden when done.
     *
     * @param frame  the target window
     * @param task   the task to run
     */
    public static void showTask(JFrame frame, BackgroundTask task) {
        // A new overlay replaces the window's current glass pane each time.
        new TaskOverlay(frame.getRootPane()).attachTaskOverlay(task);
    }

    /**
     * Show an overlay on a dialog and run a task.
     */
    public static void showTaskInDialog(JDialog dialog, BackgroundTask task) {
        new TaskOverlay(dialog.getRootPane()).attachTaskOverlay(task);
    }

    /**
     * Show an overlay on a component's root pane and run a task.
     */
    public static void showTaskInComponent(JComponent comp, BackgroundTask task) {
        new TaskOverlay(comp.getRootPane()).attachTaskOverlay(task);
    }

    /**
     * Show an overlay on an existing root pane and run a task.
     */
    public static void showTaskInRootPane(JRootPane rp, BackgroundTask task) {
        new TaskOverlay(rp).attachTaskOverlay(task);
    }

    /**
     * Show an overlay on the main application window, execute the given
     * work later on the EDT, then hide the overlay.
     */
    public static void runWithOverlay(Runnable work) {
        // MainFrame.mainFrame must already be set, or getRootPane fails on null.
        runWithOverlayOn(MainFrame.mainFrame, work);
    }

    /**
     * Show an overlay without progress content on a specific frame, execute
     * the given work later on the EDT, then hide the overlay.
     */
    public static void runWithOverlayOn(JFrame frame, Runnable work) {
        TaskOverlay o = new TaskOverlay(frame);
        // The overlay is shown with no progress content, which also happens in
        // toggleOverlay(true).
        o.setProgressVisible(false);
        o.toggleOverlay(true);
        // The work is queued so the overlay can paint before the work runs on the EDT.
        SwingUtilities.invokeLater(new OverlayRunAndHideTask(work, o));
    }

    // ============ Construction =========================================

    public TaskOverlay(JFrame frame) {
        this(frame.getRootPane());
    }

    public TaskOverlay(JDialog dialog) {
        this(dialog.getRootPane());
    }

    public TaskOverlay(JComponent comp) {
        this(comp.getRootPane());
    }

    /**
     * A null root leaves the overlay detached, but repaintOverlay would still fail on the null
     * root pane.
     */
    public TaskOverlay(JRootPane root) {
        this.rootPane = root;

        progressPanel = new ProgressPanel();
        progressPanel.setBannerVisible(false);

        // GridBagLayout with no constraints centers the children in the window.
        glassPane = new TranslucentPanel(this, new GridBagLayout());
        glassPane.setOpaque(false);
        glassPane.add(progressPanel);
        glassPane.add(messageLabel);
        // These listeners have no handlers; registering them is enough to keep events from
        // reaching the components under the glass pane.
        glassPane.addMouseListener(new OverlayMouseListener(this));
        glassPane.addMouseMotionListener(new OverlayMouseMotionListener(this));
        glassPane.addKeyListener(new OverlayKeyListener(this));
        // Focus traversal stays inside the glass pane, so Tab cannot move to the window beneath.
        glassPane.setFocusCycleRoot(true);
        if (rootPane != null) {
            // Installing the glass pane does not show it; Swing glass panes start hidden until
            // setVisible(true).
            rootPane.setGlassPane(glassPane);
        }
    }

    // ============ Visibility ===========================================

    public boolean isOverlayVisible() {
        // Reads the glass pane's own flag, whether or not it is still installed on the root pane.
        return glassPane.isVisible();
    }

    /**
     * Show or hide the app banner at the top of the progress panel.
     * The overlay hides it on construction.
     *
     * @param visible true to show banner, false to hide
     */
    public void setBannerVisible(boolean visible) {
        progressPanel.setBannerVisible(visible);
    }

    /**
     * Show the overlay, attach the task to it and run the task; the
     * overlay is hidden when the task completes.
     */
    public void attachTaskOverlay(BackgroundTask task) {
        // Shown with progress content before the thread starts, because attachOverlay starts it at
        // once.
        setOverlayVisible(true);
        task.attachOverlay(this);
    }

    /**
     * Show the overlay and start a task that is not attached to it.
     */
    public void runTaskOverlay(BackgroundTask task) {
        setOverlayVisible(true);
        // The task holds no reference to this overlay, so the caller must hide it.
        task.start();
    }

    private void setOverlayVisible(boolean visible) {
        if (visible) {
            progressPanel.setIndeterminate(true);
            progressPanel.setContentVisible(true);
            glassPane.setVisible(true);
            // Focus moves to the empty label so that key events go to the overlay and not to the
            // window beneath.
            messageLabel.requestFocus();
        } else {
            glassPane.setVisible(false);
        }
    }

    /**
     * Show or hide the overlay.
     * <p>
     * When {@code visible} is {@code true}, the overlay becomes visible
     * with the progress panel content hidden.
     * <p>
     * For the typical interactive flow, use
     * {@link #attachTaskOverlay(BackgroundTask)} instead.
     *
     * @param visible true to show overlay
     */
    public void toggleOverlay(boolean visible) {
        if (visible) {
            // Unlike attachTaskOverlay, showing this way always hides the progress bar and status.
            setProgressVisible(false);
            glassPane.setVisible(true);
            messageLabel.requestFocus();
        } else {
            glassPane.setVisible(false);
        }
    }

    /**
     * Hide the overlay.
     */
    public void hideOverlay() {
        // This only hides the glass pane and does not uninstall it.
        setOverlayVisible(false);
    }

    // ============ Direct progress access ===============================

    /**
     * Toggle the progress indicator content.
     *
     * @param visible true to show progress bar and status
     */
    public void setProgressVisible(boolean visible) {
        progressPanel.setContentVisible(visible);
    }

    // ============ Repaint convenience ===================================

    /** Repaint both root pane and glass pane. */
    public void repaintOverlay() {
        // Both are repainted so that the translucent layer and the content beneath stay in step.
        rootPane.repaint();
        glassPane.repaint();
    }
}
