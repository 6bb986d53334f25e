/*
 * A text area for supplier observations that reapplies the panel's colour whenever the look and
 * feel reinstalls its UI. The colour is the panel background when the panel is read-only and the
 * editable theme colour otherwise.
 */
package supplier;

import app.Theme;
import app.text.LimitedTextArea;

import java.awt.Color;

import javax.swing.UIManager;

class ObservationArea extends LimitedTextArea {

    final SupplierPanel parent;

    ObservationArea(SupplierPanel parent, int x, int y, int z) {
        super(x, y, z);
        this.parent = parent;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // updateUI already runs from the super constructor, before parent is set
        if (parent != null && parent.observationArea != null) {
            parent.observationArea.setBackground(
                    !parent.editable
                    ? (Color) UIManager.get("Panel.background")
                    : Theme.editableBackground);
        }
    }
}
