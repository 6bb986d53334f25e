/*
 * Shows a two-column grid of names and counts built from a list of ListItem pairs, whose label
 * becomes the name and whose value becomes the count.
 */
package app.reports;

import java.util.Vector;

import app.grid.ReportTable;
import app.grid.ResultTable;
import uteis.ListItem;

public class ProfessionalCountTable extends ReportTable {

	
	public ProfessionalCountTable(Vector data) {
		super(createModel(), true, 0,true,true);
		setData(data);
		setColumnWidths(new int[]{180,60});
		setRowHeight(23);
	}
	
	public void setData(Vector data) {
		setRowData(buildModel(data));
		revalidate();
	}
	
	private static ResultTable createModel() {
		
		String[] columnLabels = {
    		"Profissional",
    		"Qtd."
    	};
		
		// Each ListItem's value goes into this Integer column unchanged.
		Class[] types = {
				String.class,
				Integer.class
			};
		
	    return new ResultTable(columnLabels,types,new Vector());
		
	}
	
	private ResultTable buildModel(Vector data) {
		ResultTable rt = createModel();
		return new ResultTable(rt.getColumnLabels(),rt.getColumnTypes(),buildRows(data));
	}
	
	/**
	 * Rows keep the order of the input list; an empty list yields an empty grid.
	 */
	private Vector buildRows(Vector data) {
		Vector result = new Vector();
		ListItem li;
		
		for(int i=0;i<data.size();i++) {
			li = (ListItem) data.get(i);
			
		    result.add(new Object[]{
		    	li.getLabel(),
		    	li.getValue()
		    });
		}
		
		return result;
	}
	
}
