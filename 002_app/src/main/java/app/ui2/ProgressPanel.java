package app.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

import uteis.Uteis;

import app.swing.HtmlTitledPanel;

/**
 * Reusable progress panel containing an app banner, message header,
 * progress bar, and status line.
 * <p>
 * Used by:
 * <ul>
 *   <li>{@link ProgressFrame} &mdash; standalone</li>
 *   <li>{@link TaskOverlay} &mdash; overlay on a window (hides banner)</li>
 *   <li>{@link TaskFrame} &mdash; standalone task frame</li>
 * </ul>
 * <p>
 * The panel layout (top to bottom): banner, message header (title and
 * subtitle), progress bar, status text. A timer refreshes the panel from
 * {@link ProgressState} every 100ms. The banner is visible by default
 * &mdash; use {@link #setBannerVisible(boolean)} to hide it.
 */
public class ProgressPanel extends JPanel {

    JLabel statusLabel;
    JProgressBar progressBar;
    HtmlTitledPanel messageText;
    private JLabel bannerLabel;
    private JPanel progressRow;
    private JPanel statusPanel;

    // ============ Construction =========================================

    public ProgressPanel() {
        // These defaults match ProgressState.resetProgress.
        this("Processando...", "Por favor, aguarde.", "");
    }

    /**
     * @param title    header title text
     * @param subtitle header subtitle text
     * @param status   initial status text
     */
    public ProgressPanel(String title, String subtitle, String status) {
        super(new BorderLayout(0, 0));

        // --- Status panel ---
        statusLabel = new JLabel(status);
        statusLabel.setFont(statusLabel.getFont().deriveFont(Font.PLAIN));
        JPanel statusCenter = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        statusCenter.add(statusLabel);
        statusPanel = new JPanel(new BorderLayout(0, 0));
        statusPanel.add(Box.createVerticalStrut(5), BorderLayout.NORTH);
        statusPanel.add(statusCenter, BorderLayout.CENTER);
        statusPanel.add(Box.createVerticalStrut(15), BorderLayout.SOUTH);
        statusPanel.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
        statusPanel.add(Box.createHorizontalStrut(15), BorderLayout.EAST);

        // --- Message header ---
        messageText = new HtmlTitledPanel(title, subtitle, 18, 12);

        // --- Progress bar row ---
        progressRow = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        progressBar.setStringPainted(false);
        progressBar.setPreferredSize(new Dimension(250, 30));
        progressRow.add(progressBar);
        // The strut gives the row a fixed height of bar height plus 25, which is 55 pixels, even
        // when the bar is hidden.
        progressRow.add(Box.createVerticalStrut(progressBar.getPreferredSize().height + 25));

        // --- Banner ---
        bannerLabel = new JLabel(new ImageIcon(
                Uteis.findResourceUrl("imagens/bannerLogo.png")));
        JPanel top = new JPanel(new BorderLayout(0, 0));
        top.add(bannerLabel, BorderLayout.NORTH);
        top.add(messageText, BorderLayout.CENTER);
        // A 300-pixel strut sets the panel's minimum width whatever the text length.
        top.add(Box.createHorizontalStrut(300), BorderLayout.SOUTH);
        // --- Assemble ---
        add(top, BorderLayout.NORTH);
        add(progressRow, BorderLayout.CENTER);
        add(statusPanel, BorderLayout.SOUTH);
        add(Box.createHorizontalStrut(15), BorderLayout.WEST);
        add(Box.createHorizontalStrut(15), BorderLayout.EAST);

        setBorder(new LineBorder(Color.DARK_GRAY, 1));

        // --- Periodic sync timer (100ms) ---
        Timer timer = new Timer(100, new ProgressSyncListener(this));
        timer.start();
    }

    // ============ Public setters =======================================

    /** Update progress value. Values &gt;= 100 switch to indeterminate mode. */
    public void setProgress(int percent) {
        // Values of 100 or more leave the bar's value unchanged and switch it to indeterminate.
        if (percent >= 100) {
            setIndeterminate(true);
        } else {
            // Negative values go through unchanged.
            progressBar.setValue(Math.min(percent, 100));
            setIndeterminate(false);
        }
    }

    public void setTitle(String title) {
        messageText.setTitle(title);
        notifySizeChange();
    }

    public void setSubtitle(String subtitle) {
        messageText.setSubtitle(subtitle);
        notifySizeChange();
    }

    public void setStatus(String status) {
        statusLabel.setText(status);
        // A null or empty status hides the label so it takes no space.
        statusLabel.setVisible(status != null && status.length() != 0);
        notifySizeChange();
    }

    public void setIndeterminate(boolean indeterminate) {
        // The percentage text shows only in determinate mode.
        progressBar.setStringPainted(!indeterminate);
        progressBar.setIndeterminate(indeterminate);
    }

    /** Show or hide the progress bar row and the status panel. */
    public void setContentVisible(boolean visible) {
        progressBar.setVisible(visible);
        progressRow.setVisible(visible);
        // This fires at once, not later, because a visibility change already affects the size.
        statusPanel.setVisible(visible);
        // Signal listeners (like ProgressFrame) that the panel's
        // preferred size changed so they can repack.
        firePropertyChange("possible_size_change", false, true);
    }

    /** Show or hide the app banner at the top. */
    public void setBannerVisible(boolean visible) {
        // No size-change event is fired, so hosting frames do not repack for this.
        bannerLabel.setVisible(visible);
    }

    /**
     * Notify listeners later on the EDT that the preferred size may have
     * changed (e.g., after updating text).
     */
    private void notifySizeChange() {
        // Deferred so that the repack runs after the current text update has finished layout.
        SwingUtilities.invokeLater(new SizeChangeTask(this));
    }
}
