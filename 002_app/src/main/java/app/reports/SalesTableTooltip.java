/*
 * Tooltip source for the sales table. Over model column 4, the sale value column, it shows the
 * sale item's HTML description, read from the table's appointments by model row; elsewhere it uses
 * the default tooltip.
 */
package app.reports;

import app.sales.SaleItem;
import app.swing.ToolTipTextGenerator;

class SalesTableTooltip implements ToolTipTextGenerator {
	
	final SalesTable table;
	
	SalesTableTooltip(SalesTable table){
		this.table = table;
	}
	
	@Override
	public String getToolTipText2(java.awt.Point p){
		int view = table.rowAtPoint(p);
		int row = table.convertRowIndexToModel(view);
		int colView = table.columnAtPoint(p);
		int col = table.convertColumnIndexToModel(colView);
	
		if(col == 4)
			return ((SaleItem)table.appointments.get(row)).getHtmlDescription();

		return table.tooltipAt(p);
	}
}
