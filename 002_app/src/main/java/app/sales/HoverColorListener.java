/*
 * Turns the hovered component's text blue on mouse entry and back to dark gray on exit; the
 * summary panel attaches it to its +Informações link.
 */
package app.sales;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class HoverColorListener extends MouseAdapter {
    final SaleSummaryPanel summary;

    HoverColorListener(final SaleSummaryPanel sp) {
        super();
        summary = sp;
    }

    /**
     * The event source is cast to JComponent, so this listener only works on Swing components.
     */
    @Override
    public void mouseEntered(final MouseEvent e) {
        ((JComponent) e.getSource()).setForeground(new Color(0, 0, 200));
    }

    @Override
    public void mouseExited(final MouseEvent e) {
        ((JComponent) e.getSource()).setForeground(Color.DARK_GRAY);
    }
}
