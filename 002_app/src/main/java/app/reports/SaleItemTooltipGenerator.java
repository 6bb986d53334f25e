/*
 * Supplies tooltips for SaleItemsTable: over model column 5 it returns the HTML description of the
 * SaleItem at that model row, elsewhere whatever tooltipAt gives for the point.
 */
package app.reports;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;
import app.sales.SaleItem;

class SaleItemTooltipGenerator implements ToolTipTextGenerator {
	
	final SaleItemsTable table;

	SaleItemTooltipGenerator(SaleItemsTable saleItemsTable) {
		table = saleItemsTable;
	}

	@Override
	public String getToolTipText2(Point point) {
		int row = table.convertRowIndexToModel(table.rowAtPoint(point));
		int col = table.convertColumnIndexToModel(table.columnAtPoint(point));
		
		if(col==5) {
			return ((SaleItem)table.sales.get(row)).getHtmlDescription();
		} else {
			return table.tooltipAt(point);
		}
	    
	}
	
}
