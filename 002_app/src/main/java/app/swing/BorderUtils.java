/*
 * Static helpers that build compound borders: an outer border around an inner transparent margin
 * that pads content without painting over the background.
 */
package app.swing;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.text.JTextComponent;

public class BorderUtils {

    public static void setBorderWithMargin(JTextComponent component, Border border, Insets insets) {
        component.setBorder(createMarginBorder(border, insets));
    }

    public static Border createMarginBorder(Border border, Insets insets) {
        // The inner MatteBorder is white with alpha 0, so it only reserves the insets as empty
        // space.
        return new CompoundBorder(border, new MatteBorder(insets, new Color(0xFF, 0xFF, 0xFF, 0)));
    }

    /**
     * A 1 px line of the color, with clear space inside it, filling exactly the given insets.
     */
    public static Border createMarginBorder(Color color, Insets insets) {
        // Each side is reduced by 1 for the 1 px line. For example, insets of 5 give a 1 px line
        // plus a 4 px clear margin, 5 px in total.
        return createLineBorderWithMargin(color, 1, new Insets(insets.top - 1, insets.left - 1, insets.bottom - 1, insets.right - 1));
    }

    /**
     * Thickness adds to the given insets; for example, thickness 2 with insets of 3 takes 5 px on
     * each side.
     */
    public static Border createLineBorderWithMargin(Color color, int thickness, Insets insets) {
        return createMarginBorder(BorderFactory.createLineBorder(color, thickness), insets);
    }

    public static Border createThinLineBorder(Color color, Insets insets) {
        return createLineBorderWithMargin(color, 1, insets);
    }
}
