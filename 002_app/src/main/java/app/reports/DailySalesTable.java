/*
 * Shows a list of sales as a report grid with sale date, client, total and a trailing image cell
 * built from the sale id. setData converts the Sale objects into fresh rows on every call, so the
 * table can be reloaded with a new list after construction.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Vector;

import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import app.sales.Sale;
import uteis.Money;

public class DailySalesTable extends ReportTable {
	
	public DailySalesTable(Vector data) {
		super(createModel(), true, 0,true,true);
		// Every element of data must be a Sale.
		setData(data);
		setColumnWidths(new int[]{80,180,60,25});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
	}
	
	public void setData(Vector data) {
		setRowData(buildModel(data));
		revalidate();
	}
	
	private static ResultTable createModel() {
		
		String[] columnLabels = {
			"<html><div align=center>Data da<br>Venda</div></html>",
    		"Cliente",
    		"<html><div align=center>Valor<br>Total</div></html>",
    		""
    	};
		
		Class[] types = {
    			java.util.Date.class,
    			String.class,
    			Money.class,
    			ImageCell.class
    		};
		
	    return new ResultTable(columnLabels,types,new Vector());
		
	}
	
	/**
	 * Labels and types are copied from a fresh template so every rebuilt model keeps the same four
	 * columns.
	 */
	private ResultTable buildModel(Vector data) {
		ResultTable rt = createModel();
		return new ResultTable(rt.getColumnLabels(),rt.getColumnTypes(),buildRows(data));
	}
	
	private Vector buildRows(Vector data) {
		Vector result = new Vector();
		Sale s;
		
		for(int i=0;i<data.size();i++) {
			s = (Sale) data.get(i);
			
		    // Each row gets its own ImageCell built from the sale id; an element that is not a
		    // Sale fails the cast above.
		    result.add(new Object[]{
		    	s.getOpenedAt(),
		    	s.getClientName(),
		    	s.getTotal(),
		    	new ImageCell(s.getId())
		    });
		}
		
		return result;
	}
	
}
