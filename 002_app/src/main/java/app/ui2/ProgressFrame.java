package app.ui2;

import java.awt.Point;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * A draggable, undecorated progress frame.
 * <p>
 * Features:
 * <ul>
 *   <li>Undecorated (no title bar), draggable by clicking anywhere</li>
 *   <li>Contains a {@link ProgressPanel} with banner, title and subtitle;
 *       its progress content starts hidden</li>
 *   <li>Non-resizable, centered on screen</li>
 *   <li>Auto-updates from {@link ProgressState}
 *       (polling every 100ms via {@link ProgressPanel})</li>
 * </ul>
 *
 * @see TaskFrame
 * @see TaskOverlay
 * @see ProgressPanel
 */
public class ProgressFrame extends JFrame {

    private ProgressPanel progressPanel;

    /**
     * Press point inside the frame, used by ProgressDragListener.
     */
    Point dragOrigin;

    // ============ Construction =========================================

    public ProgressFrame() {
        // The status starts empty.
        this("Processando...", "Por favor, aguarde.", "");
    }

    public ProgressFrame(String title, String subtitle, String status) {
        super("Studio Manager");
        setIconImage(new ImageIcon(resolveUrl("imagens/logo.png")).getImage());
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        progressPanel = new ProgressPanel(title, subtitle, status);
        // Hidden at the start; the sync timer shows the content again once
        // ProgressState.isProgressVisible differs from the bar's visibility.
        progressPanel.setContentVisible(false);
        progressPanel.addPropertyChangeListener(
                "possible_size_change", new ProgressRepackListener(this));
        addMouseListener(new ProgressPressListener(this));
        addMouseMotionListener(new ProgressDragListener(this));

        setUndecorated(true);
        add(progressPanel);
        // pack is overridden below, so this also sets the minimum size and centers the frame.
        pack();
        setResizable(false);
        setLocationRelativeTo(null);
    }

    // ============ Layout ===============================================

    @Override
    public void pack() {
        setMinimumSize(progressPanel.getPreferredSize());
        // Same sizing rule as TaskFrame: the frame never shrinks below the panel, and every repack
        // recenters it.
        setSize(progressPanel.getPreferredSize());
        super.pack();
        setLocationRelativeTo(null);
    }

    // ============ Resource loading ======================================

    /**
     * Looks the path up as a class path resource (bare file name first,
     * then the full path), then as a URL, then as a file URL.
     */
    private static URL resolveUrl(String path) {
        String p = path.replace("\\", "/");
        URL url = null;
        if (p.contains("/")) {
            String bare = p.substring(p.lastIndexOf("/"));
            if (bare.length() > 1) {
                String res = bare.substring(1);
                url = Thread.currentThread().getContextClassLoader().getResource(res);
                if (url != null) return url;
            }
        }
        url = Thread.currentThread().getContextClassLoader().getResource(p);
        if (url != null) return url;
        // A path with no scheme throws here and falls through to the file URL.
        try { url = new URL(p); if (url != null) return url; } catch (MalformedURLException ignore) { }
        // If this also fails, null is returned.
        try { url = new URL("file:" + p); } catch (MalformedURLException ignore) { }
        return url;
    }
}
