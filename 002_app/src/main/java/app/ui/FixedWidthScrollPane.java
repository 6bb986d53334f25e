/*
 * Scroll pane whose preferred width comes from the given content box, that box's preferred width
 * plus 50 pixels, while its preferred height is a fixed 20.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JScrollPane;

/**
 * A largura do JScrollPane é dada pelo painel dos checkBoxes
 */

class FixedWidthScrollPane extends JScrollPane {
    final Box content;
    final ServiceSkillsPanel owner;
    FixedWidthScrollPane(ServiceSkillsPanel owner, Component panel, Box content) {
        super(panel);
        this.owner = owner;
        this.content = content;
    }
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(content.getPreferredSize().width+50, 20);
    }
}
