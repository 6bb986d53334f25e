/*
 * ToolTipTextGenerator that ignores the mouse position and always returns the text given at
 * construction.
 */
package app.swing;

import java.awt.Point;

class StaticTooltipText implements ToolTipTextGenerator
{
	final String toolTipText;

	StaticTooltipText(String toolTipText)
	{
		this.toolTipText = toolTipText;
	}

	public String getToolTipText2(Point mousePos)
	{
		return toolTipText;
	}
}
