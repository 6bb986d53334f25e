/*
 * Swaps the paid-feature subscribe button's border on every model change. A pressed button gets a
 * dark green line, a hovered one gets that line inside an extra light green outline, and any other
 * state gets the darkest line.
 */
package app.license;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.swing.BorderUtils;

class PlanButtonBorderListener implements ChangeListener {

    final JButton button;
    final PaidFeatureDialog dialog;

    PlanButtonBorderListener(PaidFeatureDialog dialog, JButton button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Pressed is checked before rollover, so pressing while hovered shows the pressed border.
        if (button.getModel().isPressed()) {
            button.setBorder(BorderUtils.createLineBorderWithMargin(new Color(20, 100, 20), 2, new Insets(10, 16, 10, 16)));
        } else if (button.getModel().isRollover()) {
            // The inner insets drop from 10 and 16 to 9 and 15, making room for the extra 1-pixel
            // outer line without enlarging the button.
            button.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(new Color(80, 200, 80)),
                    BorderUtils.createLineBorderWithMargin(new Color(20, 100, 20), 2, new Insets(9, 15, 9, 15))
            ));
        } else {
            button.setBorder(BorderUtils.createLineBorderWithMargin(new Color(10, 60, 10), 2, new Insets(10, 16, 10, 16)));
        }
    }

}
