/*
 * Shows sale items in a seven-column report grid of sale date, client, professional, item,
 * quantity, total and an image cell for the sale id. The stored list is shared with
 * SaleItemTooltipGenerator, which looks items up by model row, so model row i must stay the item
 * at index i of sales.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Vector;

import app.swing.ToolTipVini;
import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import app.sales.SaleItem;
import uteis.Money;

public class SaleItemsTable extends ReportTable {

	/**
	 * Package-private so the tooltip generator can read it; refresh rebuilds rows from it in the
	 * same order.
	 */
	Vector sales;
	
	public SaleItemsTable(Vector sales) {
		super(createModel(), true, 0,true,true);
		this.sales = sales;
		refresh();
		setColumnWidths(new int[]{80,120,120,120,20,60,20});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
		
		ToolTipVini.install(this, new SaleItemTooltipGenerator(this), 0);
	}
	
	public void refresh() {
		setRowData(buildModel());
		revalidate();
	}
	
	private static ResultTable createModel() {
		
		String[] columnLabels = {
    		"<html><div align=center>Data da<br>Venda</div></html>",
    		"Cliente",
    		"Profissional",
    		"<html><div align=center>Serviço / <br>Produto</div></html>",
    		"Qtd",
    		"<html><div align=center>Valor<br>Total</div></html>",
    		""
    	};
		
		Class[] types = {
				java.util.Date.class,
				String.class,
				String.class,
				String.class,
				Integer.class,
				Money.class,
				ImageCell.class
			};
		
	    return new ResultTable(columnLabels,types,new Vector());
		
	}
	
	private ResultTable buildModel() {
		ResultTable rt = createModel();
		return new ResultTable(rt.getColumnLabels(),rt.getColumnTypes(),buildRows());
	}
	
	private Vector buildRows() {
		
		// Capacity is preset to the list size because exactly one row is added per item.
		Vector result = new Vector(sales.size());
		Object[] object;
		SaleItem si;
		
		for(int i=0;i<sales.size();i++) {
			
			si = (SaleItem)sales.get(i);
			
			object =  new Object[]{
		    	si.getOpeningTimestamp(),
		    	si.getClientName(),
		    	si.getProfessionalName(),
		    	si.getItemName(),
		    	si.getQuantity(),
		    	si.getTotalValue(),
		    	new ImageCell(si.getSaleId())
		    };
			
			result.add(object);
		}
		
		return result;
	}
	
}
