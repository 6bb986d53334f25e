/*
 * A combo box UI that builds its arrow button from an image and opens a CustomComboPopup as its
 * drop-down. The constructor is private, so instances come only from createUI. createUI ignores
 * its argument and returns a new instance on each call.
 */
package app.swing;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

import uteis.Uteis;

class MyComboBoxUI extends BasicComboBoxUI {

    protected GradientButton buildArrowButton() {
        GradientButton button = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/arrow_down.png")));
        button.setFocusable(false);
        button.setFocusPainted(false);
        button.setMargin(new Insets(0,0,0,0));
        // The one-pixel line is drawn only on the left edge, in the same color as ComboBoxVini's
        // border. It separates the arrow from the text area.
        button.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(122, 138, 153)));
        button.setRolloverEnabled(false);
        button.setDefaultColorEnabled(false);
        return button;
    }

    @Override
    protected ComboPopup createPopup() {
        // comboBox is the field BasicComboBoxUI sets during installUI, so this call depends on the
        // UI being installed first.
        return new CustomComboPopup(comboBox);
    }

    @Override
    protected JButton createArrowButton() {
        return buildArrowButton();
    }

    public static ComponentUI createUI(JComponent b) {
        return new MyComboBoxUI();
    }

    private MyComboBoxUI() {
    }
}
