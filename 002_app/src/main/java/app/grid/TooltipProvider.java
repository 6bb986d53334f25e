package app.grid;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

/**
 * Hands tooltip lookups for a point to the tree table's getTooltipText.
 */
class TooltipProvider implements ToolTipTextGenerator {
	final ReportTreeTable table;

	TooltipProvider(ReportTreeTable table) {
		this.table = table;
	}

	@Override
	public String getToolTipText2(Point p) {
		return this.table.getTooltipText(p);
	}
}
