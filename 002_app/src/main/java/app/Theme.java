/*
 * Holds the interface colours as public static fields that components read when they paint or
 * install their UI. select looks a theme name up in names, apply recomputes the fields derived
 * from the matching entry of themeColors, and every window's component tree is then refreshed so
 * the new values are picked up. The static block runs apply(0) when the class loads, so the
 * derived fields start with the first theme's values instead of null.
 */
package app;

import java.awt.Color;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import uteis.ColorTint;

/**
 * Cores do tema da interface. select troca o tema e redesenha as janelas abertas, cujos
 * componentes relêem estas cores no updateUI.
 */
public class Theme {

    public static final String[] names = { "Padrão", "Azul", "Verde", "Rosa", "Lilás", "Laranja" };
    /**
     * Parallel to names: position i of names selects position i here, so the two arrays must keep
     * the same length and order, or apply reads the wrong colour or throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final Color[] themeColors = { new Color(99, 130, 191), new Color(60, 110, 200),
            new Color(60, 150, 80), new Color(210, 90, 150), new Color(140, 100, 190), new Color(230, 130, 40) };

    public static final Color LINK_COLOR = new Color(0, 0, 200);
    public static Color textColor = Color.BLACK;
    public static Color foregroundColor = Color.BLACK;
    public static Color buttonForeground = Color.BLACK;
    public static Color disabledTextColor = new Color(90, 90, 90);
    /**
     * Starts as the very same Color object as disabledTextColor; assigning a new colour to one of
     * the two fields later does not change the other.
     */
    public static Color disabledText = disabledTextColor;
    public static Color background = Color.WHITE;
    public static Color backgroundColor = Color.WHITE;
    public static Color componentBackground = Color.WHITE;
    public static Color fieldBackground = Color.WHITE;
    public static Color editableBackground = Color.WHITE;
    public static Color editableFieldBackground = Color.WHITE;
    public static Color editableColor = Color.WHITE;
    public static Color highlight = Color.WHITE;
    public static Color listBackground = Color.WHITE;
    public static Color rowBackground = Color.WHITE;
    public static Color cellBackground = Color.WHITE;
    public static Color plotBackground = Color.WHITE;
    public static Color readOnlyBackground = new Color(235, 235, 235);
    public static Color disabledFieldBackground = new Color(238, 238, 238);
    public static Color chartBackground = new Color(238, 238, 238);
    public static Color disabledBorderColor = new Color(180, 180, 180);
    public static Color borderColor = new Color(122, 138, 153);
    public static Color notchColor = new Color(150, 150, 150);

    public static boolean useDefaultColors;
    public static Color themeColor;
    public static Color accentColor;
    public static Color baseColor;
    public static Color barColor;
    public static Color buttonColor;
    public static Color headerBackground;

    static {
        // Without this call, themeColor, buttonColor and the other derived fields would be null
        // until the first select.
        apply(0);
    }

    private static void apply(int index) {
        // Only index 0 counts as the default theme; it gets fixed grays for buttons and headers
        // instead of tones computed from its colour.
        useDefaultColors = index == 0;
        themeColor = themeColors[index];
        accentColor = themeColor;
        baseColor = themeColor;
        barColor = themeColor;
        buttonColor = useDefaultColors ? new Color(225, 230, 240) : ColorTint.adjustTone(themeColor, 20, 50);
        headerBackground = useDefaultColors ? new Color(220, 220, 220) : ColorTint.adjustTone(themeColor, -10, -10);
    }

    /** Aplica o tema de nome dado (um de names) e atualiza todas as janelas. */
    public static void select(String name) {
        // An exact, case-sensitive match is required; an unknown name or null gives -1, and the
        // current theme and the windows stay as they are.
        int index = Arrays.asList(names).indexOf(name);
        if (index < 0) {
            return;
        }
        apply(index);
        // Window.getWindows also returns windows that are hidden, so they are already updated when
        // they are shown again.
        for (Window window : Window.getWindows()) {
            SwingUtilities.updateComponentTreeUI(window);
        }
    }
}
