/*
 * Lists suppliers with contact, phone, e-mail, address and registration date in a six-column
 * report grid. setData rebuilds the model from a list of Supplier objects on every call, so the
 * same table can be reloaded with new data.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Vector;

import app.grid.ReportTable;
import app.grid.ResultTable;
import supplier.Supplier;

public class SupplierTable extends ReportTable {
	
	public SupplierTable(Vector data) {
		super(createModel(), true, 0,true,true);
		setData(data);
		setColumnWidths(new int[]{240,180,180,240,280,120});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
	}
	
	public void setData(Vector data) {
		setRowData(buildModel(data));
		revalidate();
	}
	
	private static ResultTable createModel() {
		
		String[] columnLabels = {
    		"Fornecedor",
    		"Contato",
    		"Telefone",
    		"E-mail",
    		"Endereço",
    		"<html><div align=center>Data do<br>Cadastro</div></html>"
    	};
		
		// Only the registration date is typed as a date; the other five columns are text.
		Class[] types = {
    			String.class,
    			String.class,
    			String.class,
    			String.class,
    			String.class,
    			java.util.Date.class
    		};
		
	    return new ResultTable(columnLabels,types,new Vector());
		
	}
	
	private ResultTable buildModel(Vector data) {
		ResultTable rt = createModel();
		return new ResultTable(rt.getColumnLabels(),rt.getColumnTypes(),buildRows(data));
	}
	
	/**
	 * Each element must be a Supplier or the cast fails; rows follow the list's order, and their
	 * fields follow createModel's labels.
	 */
	private Vector buildRows(Vector data) {
		Vector result = new Vector();
		Supplier supplier;
		
		for(int i=0;i<data.size();i++) {
			supplier = (Supplier) data.get(i);
			
		    result.add(new Object[]{
		    	supplier.getName(),
		    	supplier.getContact(),
		    	supplier.getPhone(),
		    	supplier.getEmail(),
		    	supplier.getAddress(),
		    	supplier.getRegistrationDate(),
		    });
		}
		
		return result;
	}
	
}
