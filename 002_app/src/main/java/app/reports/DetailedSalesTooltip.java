/*
 * Tooltip source for the detailed sales table. Over model column 4 it shows the sale item's HTML
 * description, taken from the table's appointments by model row; elsewhere it returns the table's
 * default tooltip.
 */
package app.reports;

import app.sales.SaleItem;
import app.swing.ToolTipTextGenerator;

class DetailedSalesTooltip implements ToolTipTextGenerator {
	
	final DetailedSalesTable table;
	
	DetailedSalesTooltip(DetailedSalesTable table){
		this.table = table;
	}
	
	@Override
	public String getToolTipText2(java.awt.Point p){
		int view = table.rowAtPoint(p);
		// Converting to the model row keeps the item lookup right when the view is sorted.
		int row = table.convertRowIndexToModel(view);
		int colView = table.columnAtPoint(p);
		int col = table.convertColumnIndexToModel(colView);
	
		if(col == 4)
			return ((SaleItem)table.appointments.get(row)).getHtmlDescription();

		return table.tooltipAt(p);
	}
}
