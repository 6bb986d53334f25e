/*
 * Makes a JButton look like a link: no filled background, no focus ring, a hand cursor, optional
 * underline, and text and border in the theme's link colour.
 */
package app.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import app.Theme;

/**
 * Flat button shown as coloured (link-like) text, optionally underlined and framed by a line
 * border.
 */
public class ColorButton extends JButton {

    private final boolean bordered;

    public ColorButton(String text, boolean underlined, boolean bordered) {
        super(text);
        this.bordered = bordered;
        setContentAreaFilled(false);
        setFocusPainted(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        if (underlined) {
            // The underline is added as a font attribute, so it is kept when the text changes.
            setFont(getFont().deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
        }
        setBaseColor(Theme.LINK_COLOR);
        setBorderColor(Theme.LINK_COLOR);
    }

    /** Colour of the text. */
    public void setBaseColor(Color color) {
        setForeground(color);
    }

    public void setBorderColor(Color color) {
        setBorder(bordered ? BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(color), BorderFactory.createEmptyBorder(1, 4, 1, 4))
                : BorderFactory.createEmptyBorder(2, 5, 2, 5));
    }
}
