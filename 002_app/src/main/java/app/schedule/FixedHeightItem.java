/*
 * Gradient button that always reports a height of 20 pixels from getHeight, whatever its real
 * bounds are.
 */
package app.schedule;

import javax.swing.Icon;

import app.swing.GradientButton;

class FixedHeightItem extends GradientButton {
    final AgendaPanel panel;

    FixedHeightItem(AgendaPanel agendapanel, String s, Icon icon) {
        super(s, icon);
        this.panel = agendapanel;
    }

    @Override // app.swing.GradientButton, javax.swing.JComponent, java.awt.Component
    public int getHeight() {
        return 20;
    }
}
