package app.swing;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Combo popup framed by the same line colour as ComboBoxVini.
 */
class CustomComboPopup extends BasicComboPopup {

    CustomComboPopup(JComboBox combo) {
        super(combo);
        // One-pixel line instead of the default popup border.
        setBorder(BorderFactory.createLineBorder(new Color(122, 138, 153)));
    }
}
