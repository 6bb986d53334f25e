package app.sales;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

/**
 * Produces tooltip text for model column 2 of the sale item table, taken
 * from the item under the mouse.
 *
 */
public class CommissionTooltipGenerator implements ToolTipTextGenerator {
	private SaleTable table;
	
	public CommissionTooltipGenerator(SaleTable table) {
		this.table = table;
	}
	
	@Override
	public String getToolTipText2(Point point) {
		int realColumn = table.columnAtPoint(point);
		// Tooltips appear only on model column 2, and not on padding rows.
		if (table.convertColumnIndexToModel(realColumn) != 2) {
			return null;
		}
		int row = table.rowAtPoint(point);
		if (row < table.getItemCount()) {
			SaleItem item = table.getItemAt(row);
			if (item != null) {
				return item.getHtmlDescription();
			}
		}
		return null;
	}
}
