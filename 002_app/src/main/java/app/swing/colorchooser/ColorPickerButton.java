/*
 * Small button whose background shows the current colour. A click opens the standard colour
 * chooser, starting from that colour, and a confirmed choice becomes the new colour and
 * background.
 */
package app.swing.colorchooser;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * Button filled with a colour; a click opens the colour chooser to change it.
 */
public class ColorPickerButton extends JButton {

    private Color selectedColor;

    public ColorPickerButton(Color color) {
        setPreferredSize(new Dimension(40, 20));
        setFocusPainted(false);
        setSelectedColor(color);
        addActionListener(e -> {
            // The chooser gives null on cancel, so the colour stays as it was.
            Color chosen = JColorChooser.showDialog(this, "Escolha a cor", selectedColor);
            if (chosen != null) {
                setSelectedColor(chosen);
            }
        });
    }

    public Color getSelectedColor() {
        return selectedColor;
    }

    private void setSelectedColor(Color color) {
        selectedColor = color;
        setBackground(color);
    }
}
