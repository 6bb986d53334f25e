/*
 * Header panel that stacks a centered title label, a subtitle shown as HTML in a read-only editor
 * pane, and an info row with a label and a tooltip panel, all framed by 15 px side struts. The
 * nine-argument constructor does all the building. The other constructors only fill in fonts,
 * flags or the default Dialog fonts (22 bold, 14 plain) before calling it. The font sizes at
 * construction fix the numbers that setTitle and setSubtitle later pass to Uteis.truncateText.
 * Clicking any link in the subtitle goes to HyperlinkOpenListener.
 */
package app.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import uteis.Uteis;

public class HtmlTitledPanel extends JPanel {

    private JLabel titleLabel;
    private JEditorPane subtitleEditor;
    private String title;
    private String subtitle;
    private Box contentBox;
    private JPanel subtitlePanel;
    private JPanel infoPanel;

    /**
     * Second argument for Uteis.truncateText, derived from the font sizes at construction; -1 when
     * auto resize is off. setTitle and setSubtitle reuse it.
     */
    private int titleFontSize;
    private int subtitleFontSize;

    public HtmlTitledPanel(String title, String subtitle, Font titleFont, Font subtitleFont) {
        this(title, subtitle, titleFont, subtitleFont, true, true);
    }

    public HtmlTitledPanel(String title, String subtitle, Font titleFont, Font subtitleFont, boolean autoResizeText) {
        this(title, subtitle, titleFont, subtitleFont, true, autoResizeText);
    }

    public HtmlTitledPanel(String title, String subtitle, Font titleFont, Font subtitleFont, boolean isStacked, boolean autoResizeText) {
        this(title, subtitle, null, null, titleFont, subtitleFont, null, isStacked, autoResizeText);
    }

    public HtmlTitledPanel(String title, String subtitle, String infoText, String toolTipText, int titleSize, int subtitleSize, int fontSize) {
        this(title, subtitle, infoText, toolTipText, new Font(Font.DIALOG, Font.BOLD, titleSize), new Font(Font.DIALOG, Font.PLAIN, subtitleSize), new Font(Font.DIALOG, Font.PLAIN, fontSize), true);
    }

    public HtmlTitledPanel(String title, String subtitle, String infoText, String toolTipText, Font titleFont, Font subtitleFont, Font infoFont, boolean isStacked) {
        this(title, subtitle, infoText, toolTipText, titleFont, subtitleFont, infoFont, isStacked, true);
    }

    /**
     * Boxes from top to bottom: a 15 px strut, the title, a 7 px strut if stacked, the subtitle
     * row, a 3 px strut if stacked and the info row will show, the info row, and an 18 px strut if
     * stacked.
     */
    public HtmlTitledPanel(String title, String subtitle, String infoText, String toolTipText, Font titleFont, Font subtitleFont, Font infoFont, boolean isStacked, boolean autoResizeText) {
        super(new BorderLayout(0, 0));

        if (autoResizeText) {
            // The integer division comes before the multiply. Size 22 gives 100/22 = 4, then 40;
            // size 14 gives 7, then 70. A size above 100 gives 0, and size 0 throws
            // ArithmeticException.
            titleFontSize = 10 * (100 / titleFont.getSize());
            subtitleFontSize = 10 * (100 / subtitleFont.getSize());
        } else {
            titleFontSize = -1;
            subtitleFontSize = -1;
        }

        // The truncated title is what gets stored and displayed, so getTitle returns the shortened
        // text.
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
        // the markup's size governs.
        if (!title.contains("size=")) {
            titleLabel.setFont(titleFont);
        }

        contentBox.add(Box.createVerticalStrut(15));
        contentBox.add(titleLabelPanel);

        subtitle = Uteis.truncateText(subtitle, subtitleFontSize);
        // An editor pane in place of a label lets the subtitle hold clickable HTML links.
        subtitleEditor = new JEditorPane("text/html", subtitle);
        subtitleEditor.setEditable(false);
        // Matches the surrounding panel so the pane looks like a plain label.
        subtitleEditor.setBackground((Color) UIManager.get("Panel.background"));
        // HONOR_DISPLAY_PROPERTIES makes the HTML text use the font set just below rather than the
        // editor kit's default.
        subtitleEditor.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        subtitleEditor.setFont(subtitleFont);
        subtitleEditor.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        // The listener ignores the link's URL, so every link in the subtitle leads to the same
        // action.
        subtitleEditor.addHyperlinkListener(new HyperlinkOpenListener(this));

        if (isStacked) {
            contentBox.add(Box.createVerticalStrut(7));
        }

        subtitlePanel = new JPanel();
        subtitlePanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = 10;
        subtitlePanel.add(subtitleEditor, gridBagConstraints);

        contentBox.add(subtitlePanel);

        this.infoPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));

        JLabel infoTextLabel = new JLabel(infoText);
        // The info label and the TooltipInfoPanel receive the same tooltip text.
        ToolTipVini.install(infoTextLabel, toolTipText);
        infoTextLabel.setFont(infoFont);

        this.infoPanel.add(infoTextLabel);
        this.infoPanel.add(new TooltipInfoPanel(toolTipText));

        // This spacing uses the same test as the info row's visibility below, so the gap appears
        // only with a visible info row.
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

    public HtmlTitledPanel(String title, String subtitle) {
        this(title, subtitle, true);
    }

    /**
     * The boolean here is isStacked, with auto resize always on; TitledPanel's matching
     * constructor treats its boolean as autoResizeText.
     */
    public HtmlTitledPanel(String title, String subtitle, boolean isStacked) {
        this(title, subtitle, new Font(Font.DIALOG, Font.BOLD, 22), new Font(Font.DIALOG, Font.PLAIN, 14), isStacked,
                true);
    }

    public HtmlTitledPanel(String title) {
        this(title, null, new Font(Font.DIALOG, Font.BOLD, 22), new Font(Font.DIALOG, Font.PLAIN, 14));
    }

    public HtmlTitledPanel(String title, Font titleFont) {
        this(title, null, titleFont, new Font(Font.DIALOG, Font.PLAIN, 14));
    }

    public HtmlTitledPanel(String title, String subtitle, int titleFontSize, int subtitleFontSize) {
        this(title, subtitle, new Font(Font.DIALOG, Font.BOLD, titleFontSize),
                new Font(Font.DIALOG, Font.PLAIN, subtitleFontSize));
    }

    public HtmlTitledPanel(String title, String subtitle, int titleFontSize, int subtitleFontSize, boolean isStacked) {
        this(title, subtitle, new Font(Font.DIALOG, Font.BOLD, titleFontSize),
                new Font(Font.DIALOG, Font.PLAIN, subtitleFontSize), isStacked, true);
    }

    public HtmlTitledPanel(String title, int size) {
        this(title, new Font(Font.DIALOG, Font.BOLD, size));
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Truncates with the number fixed at construction; the title font is left unchanged.
     */
    public void setTitle(String title) {

        title = Uteis.truncateText(title, titleFontSize);

        this.title = title;
        if (titleLabel != null) {
            titleLabel.setText(title);
        }
    }

    /**
     * With null the row is only hidden: the old text and the stored subtitle stay, so getSubtitle
     * still returns the previous value.
     */
    public void setSubtitle(String subtitle) {

        if (subtitle == null) {
            this.subtitlePanel.setVisible(false);
        } else {
            this.subtitlePanel.setVisible(true);

            subtitle = Uteis.truncateText(subtitle, subtitleFontSize);

            this.subtitle = subtitle;
            if (subtitleEditor != null) {
                subtitleEditor.setText(subtitle);
            }
        }
    }

    public JLabel getTitleLabel() {
        return this.titleLabel;
    }

    /**
     * The replacement removes the editor pane from the row. Later setSubtitle calls still update
     * the detached editor, which is no longer shown. With null the current content stays and the
     * row is hidden.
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
