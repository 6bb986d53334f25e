package app.swing;

import java.awt.Point;

/**
 * 
 * Generates the tool tip text for a location.
 * 
 */
public interface ToolTipTextGenerator {
    /**
     * Returns the tool tip text for the given location.
     * @param p the location
     * @return the tool tip text
     */
    String getToolTipText2(Point p);
}
