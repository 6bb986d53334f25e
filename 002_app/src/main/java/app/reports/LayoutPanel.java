/*
 * A panel whose preferred size comes from the header, footer and result components of the
 * ReportPanel that owns it, rather than from its own children.
 */
package app.reports;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class LayoutPanel extends JPanel {

    final ReportPanel panel;

    LayoutPanel(ReportPanel reportpanel, LayoutManager layoutmanager) {
        super(layoutmanager);
        panel = reportpanel;
    }

    @Override
    public Dimension getPreferredSize() {
        final int MIN_WIDTH = 400;
        int w = 0;
        int h = 0;
        w = panel.headerBox.getPreferredSize().width;
        // The width is the largest preferred width among the header, the footer and each result
        // component. The height is the sum of all their preferred heights.
        w = (w <= panel.footerBox.getPreferredSize().width) ? panel.footerBox.getPreferredSize().width : w;
        h += panel.headerBox.getPreferredSize().height + panel.footerBox.getPreferredSize().height;
        Component c[] = panel.resultPanel.getComponents();
        for (int i = 0; i < c.length; i++) {
            // For example, with a 300-wide header, a 350-wide footer and one 500×200 result, the
            // width is 500 and the height is the header and footer heights plus 200.
            w = (w <= c[i].getPreferredSize().width) ? c[i].getPreferredSize().width : w;
            h += c[i].getPreferredSize().height;
        }
        // If every width is under 400, 400 is used.
        return new Dimension(Math.max(MIN_WIDTH, w), h);
    }
}
