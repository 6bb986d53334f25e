/*
 * Scroll pane that is always 150 pixels wide and at least 75 pixels high. Its preferred and
 * maximum heights follow the panel's professional list: the list's preferred height plus 3, but
 * never below 75. So a 120-pixel list gives 123 and a 50-pixel list gives 75.
 */
package app.schedule;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class SizedScrollPane extends JScrollPane {
    private final int margin;
    final AgendaPanel panel;

    SizedScrollPane(AgendaPanel agendapanel, Component component) {
        super(component);
        this.margin = 4;
        this.panel = agendapanel;
    }

    @Override // javax.swing.JComponent, java.awt.Component
    public Dimension getMaximumSize() {
        return new Dimension(150, Math.max(this.panel.professionalList.getPreferredSize().height + 3, 75));
    }

    @Override // java.awt.Component
    public Dimension getMinimumSize() {
        return new Dimension(150, 75);
    }

    @Override // java.awt.Component
    public Dimension getPreferredSize() {
        return new Dimension(150, Math.max(this.panel.professionalList.getPreferredSize().height + 3, 75));
    }
}
