/*
 * Supplies tooltip text by asking the report table for the tooltip at the given point.
 */
package app.grid;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class TooltipProvider2 implements ToolTipTextGenerator
{
	final ReportTable table;

	TooltipProvider2(ReportTable table) {
		this.table = table;
	}

	@Override
	public String getToolTipText2(Point p) {
		return this.table.tooltipAt(p);
	}
}
