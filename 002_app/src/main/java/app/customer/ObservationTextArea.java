/*
 * Notes editor whose updateUI resets the background of panel.observations to the look-and-feel
 * panel colour. The reset takes effect only on updateUI calls made after that field has been set.
 */
package app.customer;

import java.awt.Color;

import javax.swing.UIManager;

import app.text.LimitedTextArea;

class ObservationTextArea extends LimitedTextArea {

    final CustomerPanel panel;

    ObservationTextArea(CustomerPanel panel, int rows, int columns, int maxLength) {
        super(rows, columns, maxLength);
        this.panel = panel;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // updateUI also runs from the superclass constructor, before panel is assigned
        if(panel != null && panel.observations != null) {
            panel.observations.setBackground((Color) UIManager.get("Panel.background"));
        }

    }
}
