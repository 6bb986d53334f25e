/*
 * JButton that paints its own solid background in the PremiumFeatureDialog's normal, hover or
 * pressed color, then lets the regular painting draw the text on top.
 */
package app.license;

import java.awt.Graphics;

import javax.swing.JButton;

class PremiumPlanButton extends JButton {

    final PremiumFeatureDialog dialog;

    PremiumPlanButton(PremiumFeatureDialog dialog, String text) {
        super(text);
        this.dialog = dialog;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Pressed is tested before rollover, so a held button shows the pressed color even while
        // hovered.
        if (this.getModel().isPressed()) {
            g.setColor(dialog.pressedColor);
        } else if (this.getModel().isRollover()) {
            g.setColor(dialog.hoverColor);
        } else {
            g.setColor(dialog.normalColor);
        }
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        super.paintComponent(g);
    }

}
