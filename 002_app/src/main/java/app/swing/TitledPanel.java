/*
 * Header panel that stacks a centered title label, a plain label subtitle and an info row with a
 * label and a tooltip panel, framed by 15 px side struts. DialogPanel takes it as its header. The
 * ten-argument constructor builds everything, and the other constructors only supply fonts, flags
 * or the default Dialog fonts (22 bold, 14 plain). The font sizes set the numbers that the text
 * setters pass to Uteis.truncateText. setTitleFont recomputes the title's number and truncates the
 * constructor title again.
 */
package app.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import uteis.Uteis;

public class TitledPanel extends JPanel {

    private JLabel titleLabel;
    private JLabel subtitleLabel;
    private String title;
    private String subtitle;
    private Box contentBox;
    private JPanel subtitlePanel;
    private JPanel infoPanel;

    /**
     * Second argument for Uteis.truncateText: 10 * (100 / font size) when auto resize is on, -1
     * when off. setTitleFont recomputes the title value; the subtitle value is fixed at
     * construction.
     */
    private int titleFontSize;
    private int subtitleFontSize;
    /**
     * The title exactly as passed to the constructor. setTitle does not change it, so a later
     * setTitleFont brings back this text.
     */
    private String rawTitle;

    public TitledPanel(String title, String subtitle, Font titleFont, Font subtitleFont) {
        this(title, subtitle, titleFont, subtitleFont, true, true);
    }

    public TitledPanel(String title, String subtitle, Font titleFont, Font subtitleFont, boolean autoResizeText) {
        this(title, subtitle, titleFont, subtitleFont, true, autoResizeText);
    }

    public TitledPanel(String title, String subtitle, Font titleFont, Font subtitleFont, boolean isStacked, boolean autoResizeText) {
        this(title, subtitle, null, null, titleFont, subtitleFont, null, isStacked, autoResizeText);
    }

    public TitledPanel(String title, String subtitle, String infoText, String toolTipText, int titleSize, int subtitleSize, int fontSize) {
        this(title, subtitle, infoText, toolTipText, new Font(Font.DIALOG, Font.BOLD, titleSize), new Font(Font.DIALOG, Font.PLAIN, subtitleSize), new Font(Font.DIALOG, Font.PLAIN, fontSize), true);
    }

    public TitledPanel(String title, String subtitle, String infoText, String toolTipText, Font titleFont, Font subtitleFont, Font infoFont, boolean isStacked) {
        this(title, subtitle, infoText, toolTipText, titleFont, subtitleFont, infoFont, isStacked, true);
    }

    /**
     * Boxes from top to bottom: a 15 px strut, the title, a 7 px strut if stacked, the subtitle
     * row, a 3 px strut if stacked and the info row will show, the info row, and an 18 px strut if
     * stacked.
     */
    public TitledPanel(String title, String subtitle, String infoText, String toolTipText, Font titleFont, Font subtitleFont, Font infoFont, boolean isStacked, boolean autoResizeText) {
        super(new BorderLayout(0, 0));

        if (autoResizeText) {
            // The integer division comes first. Size 22 gives 100/22 = 4, then 40; size 14 gives
            // 7, then 70. A size above 100 gives 0, and size 0 throws ArithmeticException.
            titleFontSize = 10 * (100 / titleFont.getSize());
            subtitleFontSize = 10 * (100 / subtitleFont.getSize());
        } else {
            titleFontSize = -1;
            subtitleFontSize = -1;
        }

        this.rawTitle = title;
        title = Uteis.truncateText(title, titleFontSize);

        this.contentBox = Box.createVerticalBox();

        this.title = title;
        // This keeps the subtitle as passed in, before truncation, while setSubtitle later stores
        // the truncated text.
        this.subtitle = subtitle;

        titleLabel = new JLabel(title);

        JPanel titleLabelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        titleLabelPanel.add(titleLabel);
        titleLabelPanel.setAlignmentX(JComponent.CENTER_ALIGNMENT);

        // A title with "size=" in it, such as HTML font markup, keeps the label's default font so
        // the markup decides the size.
        if (!title.contains("size=")) {
            titleLabel.setFont(titleFont);
        }

        contentBox.add(Box.createVerticalStrut(15));
        contentBox.add(titleLabelPanel);

        subtitle = Uteis.truncateText(subtitle, subtitleFontSize);
        // The subtitle is a JLabel here, so HTML in it renders but links do nothing.
        subtitleLabel = new JLabel(subtitle);
        subtitleLabel.setFont(subtitleFont);
        subtitleLabel.setAlignmentX(JComponent.CENTER_ALIGNMENT);

        if (isStacked) {
            contentBox.add(Box.createVerticalStrut(7));
        }

        subtitlePanel = new JPanel();
        subtitlePanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = 10;
        subtitlePanel.add(subtitleLabel, gridBagConstraints);

        contentBox.add(subtitlePanel);

        this.infoPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));

        JLabel infoTextLabel = new JLabel(infoText);
        // The info label and the TooltipInfoPanel receive the same tooltip text.
        ToolTipVini.install(infoTextLabel, toolTipText);
        infoTextLabel.setFont(infoFont);

        this.infoPanel.add(infoTextLabel);
        this.infoPanel.add(new TooltipInfoPanel(toolTipText));

        // This spacing uses the same test as the info row's visibility below, so the gap appears
        // only when the row shows.
        if (isStacked && (infoText != null || toolTipText != null)) {
            contentBox.add(Box.createVerticalStrut(3));
        }

        contentBox.add(this.infoPanel);

        // The test uses the subtitle after truncation. The info row shows when either the info
        // text or the tooltip text is given.
        this.subtitlePanel.setVisible(subtitle != null);
        this.infoPanel.setVisible(infoText != null || toolTipText != null);

        if (isStacked) {
            contentBox.add(Box.createVerticalStrut(18));
        }

        this.add(Box.createHorizontalStrut(15), BorderLayout.EAST);
        this.add(contentBox, BorderLayout.CENTER);
        this.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
    }

    public TitledPanel(String title, String subtitle) {
        this(title, subtitle, true);
    }

    /**
     * The boolean here is autoResizeText, with stacking always on; HtmlTitledPanel's matching
     * constructor treats it as isStacked.
     */
    public TitledPanel(String title, String subtitle, boolean autoResizeText) {
        this(title, subtitle, new Font(Font.DIALOG, Font.BOLD, 22), new Font(Font.DIALOG, Font.PLAIN, 14), true,
                autoResizeText);
    }

    public TitledPanel(String title) {
        this(title, null, new Font(Font.DIALOG, Font.BOLD, 22), new Font(Font.DIALOG, Font.PLAIN, 14));
    }

    public TitledPanel(String title, Font titleFont) {
        this(title, null, titleFont, new Font(Font.DIALOG, Font.PLAIN, 14));
    }

    public TitledPanel(String title, String subtitle, int titleFontSize, int subtitleFontSize) {
        this(title, subtitle, new Font(Font.DIALOG, Font.BOLD, titleFontSize),
                new Font(Font.DIALOG, Font.PLAIN, subtitleFontSize));
    }

    public TitledPanel(String title, String subtitle, int titleFontSize, int subtitleFontSize,
                       boolean autoResizeText) {
        this(title, subtitle, new Font(Font.DIALOG, Font.BOLD, titleFontSize),
                new Font(Font.DIALOG, Font.PLAIN, subtitleFontSize), true, autoResizeText);
    }

    public TitledPanel(String title, String subtitle, int titleFontSize, int subtitleFontSize, boolean isStacked,
                       boolean autoResizeText) {
        this(title, subtitle, new Font(Font.DIALOG, Font.BOLD, titleFontSize),
                new Font(Font.DIALOG, Font.PLAIN, subtitleFontSize), isStacked, autoResizeText);
    }

    public TitledPanel(String title, int size) {
        this(title, new Font(Font.DIALOG, Font.BOLD, size));
    }

    /**
     * The title's font and its truncation number change together. For example, a 14 pt font with
     * auto resize gives 70. The subtitle keeps its number from construction.
     */
    public void setTitleFont(Font titleFont, boolean autoResizeText) {

        if (autoResizeText) {
            titleFontSize = 10 * (100 / titleFont.getSize());
        } else {
            titleFontSize = -1;
        }

        // Truncates rawTitle rather than the current text, so a title set through setTitle is
        // replaced by the constructor title.
        title = Uteis.truncateText(rawTitle, titleFontSize);

        // The font is applied even when the title contains "size=", unlike in the constructor.
        titleLabel.setFont(titleFont);
        titleLabel.setText(title);
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Truncates with the current title number but leaves rawTitle unchanged.
     */
    public void setTitle(String title) {

        title = Uteis.truncateText(title, titleFontSize);

        this.title = title;
        if (titleLabel != null) {
            titleLabel.setText(title);
        }
    }

    /**
     * With null the row is only hidden: the old label text and the stored subtitle stay, so
     * getSubtitle still returns the previous value.
     */
    public void setSubtitle(String subtitle) {

        if (subtitle == null) {
            this.subtitlePanel.setVisible(false);
        } else {
            this.subtitlePanel.setVisible(true);

            subtitle = Uteis.truncateText(subtitle, subtitleFontSize);

            this.subtitle = subtitle;
            if (subtitleLabel != null) {
                subtitleLabel.setText(subtitle);
            }
        }
    }

    public JLabel getTitleLabel() {
        return this.titleLabel;
    }

    /**
     * The replacement removes subtitleLabel from the row, and later setSubtitle calls still update
     * that detached label. With null the current content stays and the row is hidden.
     */
    public void setSubtitleComponent(JPanel subtitleComponent) {

        if (subtitleComponent == null) {
            this.subtitlePanel.setVisible(false);
        } else {
            this.subtitlePanel.removeAll();
            this.subtitlePanel.add(subtitleComponent);
            this.subtitlePanel.setVisible(true);
        }
    }
}
