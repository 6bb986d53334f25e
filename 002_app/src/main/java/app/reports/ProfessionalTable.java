/*
 * Lists professionals with phone, e-mail, birthday and address in a five-column report grid. Each
 * setData call rebuilds the whole model from the given Professional list, using createModel's
 * labels and types.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Vector;

import app.grid.ReportTable;
import app.grid.ResultTable;
import app.customer2.Professional;

public class ProfessionalTable extends ReportTable {
	
	public ProfessionalTable(Vector data) {
		super(createModel(), true, 0,true,true);
		setData(data);
		setColumnWidths(new int[]{240,180,240,120,280});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
	}
	
	public void setData(Vector data) {
		setRowData(buildModel(data));
		revalidate();
	}
	
	private static ResultTable createModel() {
		
		String[] columnLabels = {
    		"Profissional",
    		"Telefone",
    		"E-mail",
    		"Aniversario",
    		"Endereço"
    	};
		
		// Birthday is the only column typed as a date; the other four are text.
		Class[] types = {
    			String.class,
    			String.class,
    			String.class,
    			java.util.Date.class,
    			String.class
    		};
		
	    return new ResultTable(columnLabels,types,new Vector());
		
	}
	
	/**
	 * A fresh template supplies labels and types, so any change to createModel also reaches every
	 * rebuilt model.
	 */
	private ResultTable buildModel(Vector data) {
		ResultTable rt = createModel();
		return new ResultTable(rt.getColumnLabels(),rt.getColumnTypes(),buildRows(data));
	}
	
	private Vector buildRows(Vector data) {
		Vector result = new Vector();
		Professional p;
		
		for(int i=0;i<data.size();i++) {
			p = (Professional) data.get(i);
			
		    // Field order here must stay in step with the labels in createModel.
		    result.add(new Object[]{
		    	p.getName(),
		    	p.getPhone(),
		    	p.getEmail(),
		    	p.getBirthday(),
		    	p.getAddress()
		    });
		}
		
		return result;
	}
	
}
