package app.ui2;

import java.awt.Point;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Standalone progress frame showing a {@link ProgressPanel} (title, subtitle,
 * status, progress bar) while work runs.
 *
 * <h3>Task mode</h3>
 * <pre>
 * TaskFrame.runTask(new MyTask());
 * // Shows the frame with progress content and runs the task on a
 * // background thread; the task hides the frame when done.
 * </pre>
 *
 * <h3>Quiet mode</h3>
 * <pre>
 * TaskFrame.runWithFrame(new Runnable() {
 *     public void run() {
 *         // Runs later on the EDT while the frame is shown without
 *         // progress content; the frame is hidden afterwards.
 *     }
 * });
 * </pre>
 * <p>
 * The frame can also be used manually:
 * <pre>
 * TaskFrame frame = new TaskFrame();
 * frame.setVisible(true);        // shows with progress content
 * frame.setVisibleQuietly(true); // shows window without progress content
 * frame.setVisible(false);       // hides the frame
 * </pre>
 * <p>
 * The frame is undecorated (no OS title bar) and draggable by holding the
 * mouse on any part of it. A mouse press with Ctrl+Shift held sets the
 * application flag and restores the last status passed to
 * {@link ProgressState#advanceStatus(String)}.
 *
 * @see BackgroundTask
 * @see ProgressState
 */
public class TaskFrame extends JFrame {

    private ProgressPanel progressPanel;

    /** Mouse press point internal to the frame, used for dragging. */
    Point dragOrigin;

    // ============ Construction =========================================

    /**
     * Create a new progress frame with a default progress panel.
     * The frame is pre-configured: undecorated, non-resizable, centered,
     * with an application icon, drag-enabled, and auto-repacking when
     * progress panel size changes.
     */
    public TaskFrame() {
        // The window title is set but never shown because the frame is undecorated; it can still
        // appear in the task bar.
        super("Studio Manager");
        // resolveUrl can return null when every lookup fails.
        setIconImage(new ImageIcon(resolveUrl("imagens/logo.png")).getImage());
        // Closing from the system is ignored, so only the task or the caller can hide the frame.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        progressPanel = new ProgressPanel();
        // Each size change from the panel repacks and recenters the frame.
        progressPanel.addPropertyChangeListener(
                "possible_size_change", new FrameRepackListener(this));
        addMouseListener(new FramePressListener(this));
        addMouseMotionListener(new FrameDragListener(this));

        // setUndecorated must run before the frame is first made displayable, so it stays ahead of
        // pack.
        setUndecorated(true);
        add(progressPanel);
        // pack is overridden below, so this also sets the minimum size and centers the frame.
        pack();
        setResizable(false);
        setLocationRelativeTo(null);
    }

    // ============ Convenience API ======================================

    /**
     * Create a frame, show it, attach the task to it and run the task.
     * <pre>
     *   TaskFrame.runTask(new MyTask());
     * </pre>
     *
     * @param task the background task to run
     */
    public static void runTask(BackgroundTask task) {
        TaskFrame frame = new TaskFrame();
        // Shown before the task starts, so the frame is already visible when the task later hides
        // it.
        frame.setVisible(true);
        frame.attachTask(task);
    }

    /**
     * Show a frame without progress content, run the given work later on
     * the EDT, then hide the frame.
     *
     * @param work the work to execute
     */
    public static void runWithFrame(Runnable work) {
        TaskFrame frame = new TaskFrame();
        // The frame is shown first so that the work queued below runs while the window is on
        // screen.
        frame.setVisibleQuietly(true);
        // The work runs on the EDT, so long work freezes the frame's painting until it returns.
        SwingUtilities.invokeLater(new RunAndHideTask(work, frame));
    }

    /**
     * Start running a task without attaching it to this frame.
     *
     * @param task the background task to run
     */
    public void startTask(BackgroundTask task) {
        // The task does not hold a reference to this frame, so it will not hide the frame when it
        // ends.
        task.start();
    }

    /**
     * Attach this frame to the task and start it.
     * The frame will be hidden when the task completes.
     *
     * @param task the task to attach
     */
    public void attachTask(BackgroundTask task) {
        // attachFrame also starts the task.
        task.attachFrame(this);
    }

    // ============ Visibility ===========================================

    /**
     * Show or hide this frame.
     * <p>
     * Showing the frame also shows the progress panel content in
     * indeterminate mode.
     *
     * @param visible true to show
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Each show resets the bar to indeterminate; determinate values come back only through
            // the sync timer.
            progressPanel.setIndeterminate(true);
            progressPanel.setContentVisible(true);
        }
        // Hiding leaves the panel content state untouched.
        super.setVisible(visible);
    }

    /**
     * Show the frame without making progress content visible.
     * Used by {@link #runWithFrame(Runnable)} to show a quiet window.
     */
    public void setVisibleQuietly(boolean visible) {
        if (visible) {
            // Hiding goes through super.setVisible, and the progress content is not changed.
            progressPanel.setContentVisible(false);
        }
        super.setVisible(visible);
    }

    // ============ Layout ===============================================

    @Override
    public void pack() {
        // The minimum and current size are set to the panel's preferred size before super.pack, so
        // the frame never shrinks below the panel.
        setMinimumSize(progressPanel.getPreferredSize());
        setSize(progressPanel.getPreferredSize());
        super.pack();
        // Each repack recenters the frame, so a frame the user has dragged jumps back to the
        // screen center when its text changes size.
        setLocationRelativeTo(null);
    }

    // ============ Resource loading ======================================

    /**
     * Looks the path up as a class path resource (bare file name first,
     * then the full path), then as a URL, then as a file URL.
     */
    private static URL resolveUrl(String path) {
        // Backslashes are turned into slashes so that Windows-style paths split the same way.
        String p = path.replace("\\", "/");
        URL url = null;
        if (p.contains("/")) {
            // This keeps the leading slash; for "imagens/logo.png" it yields "/logo.png", and the
            // check below skips a path ending in "/".
            String bare = p.substring(p.lastIndexOf("/"));
            if (bare.length() > 1) {
                String res = bare.substring(1);
                url = Thread.currentThread().getContextClassLoader().getResource(res);
                if (url != null) return url;
            }
        }
        url = Thread.currentThread().getContextClassLoader().getResource(p);
        if (url != null) return url;
        // A path with no scheme such as "http:" or "file:" throws here and falls through to the
        // file URL.
        try { url = new URL(p); if (url != null) return url; } catch (MalformedURLException ignore) { }
        // If this also fails, url stays null and null is returned.
        try { url = new URL("file:" + p); } catch (MalformedURLException ignore) { }
        return url;
    }
}
