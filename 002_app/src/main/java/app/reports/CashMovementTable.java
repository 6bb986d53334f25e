/*
 * Lists cash-register reinforcements for a date period in a five-column report grid. The period is
 * kept in two fields so refresh can query the register again at any time. Each returned
 * CashSession becomes one row through buildModel and buildRows, which reuse the labels and types
 * from createModel.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import app.grid.ReportTable;
import app.grid.ResultTable;
import app.cashier.CashRegister;
import app.cashier.CashSession;
import uteis.Money;

public class CashMovementTable extends ReportTable {

	/**
	 * Both bounds stay null when the no-argument constructor is used, and are handed to the query
	 * unchanged on every refresh.
	 */
	private Date startDate = null;
	private Date endDate = null;
	
	public CashMovementTable(Date startDate, Date endDate) {
		super(createModel(), true, 0,true,true);
		this.startDate = startDate;
		this.endDate = endDate;
		refresh();
		setColumnWidths(new int[]{120,120,280,120,240});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
	}
	
	public CashMovementTable() {
		this(null,null);
	}
	
	public void refresh() {
		setRowData(buildModel(CashRegister.findReinforcementsInPeriod(startDate, endDate)));
		revalidate();
	}
	
	private static ResultTable createModel() {
		
		String[] columnLabels = {
    		"Data",
    		"Valor",
    		"Observação",
    		"<html><div align=center>Data do<br>Caixa</div></html>",
    		"Responsável"
    	};
		
		Class[] types = {
				Date.class,
				Money.class,
				String.class,
				Date.class,
				String.class
			};
		
	    return new ResultTable(columnLabels,types,new Vector());
		
	}
	
	/**
	 * A fresh template is built only to copy its labels and types, which are then paired with the
	 * converted rows.
	 */
	private ResultTable buildModel(Vector data) {
		ResultTable rt = createModel();
		return new ResultTable(rt.getColumnLabels(),rt.getColumnTypes(),buildRows(data));
	}
	
	private Vector buildRows(Vector data) {
		Vector result = new Vector();
		CashSession cashSession;
		
		for(int i=0;i< data.size();i++) {
			cashSession = (CashSession)data.get(i);
			
		    // Column order follows createModel; the session's opening time fills the column
		    // labelled as the cash date.
		    result.add(new Object[]{
		    	cashSession.getDate(),
		    	cashSession.getAmount(),
		    	cashSession.getNote(),
		    	cashSession.getOpeningTime(),
		    	cashSession.getUserName()
		    });
		}
		
		return result;
	}
	
}
