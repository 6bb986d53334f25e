/*
 * Report of clients who have gone at least minDays without a service in a given month and year,
 * fetched from DaoCliProf as a ready result table. getModel2 runs the query and, on each row,
 * swaps the client id in the last column for a zoom cell before handing the table to the grid. The
 * constructor sets the three filter fields first because the query reads them.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Vector;

import app.customer2.DaoCliProf;
import app.swing.ToolTipVini;
import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import uteis.Money;

public class ServiceDelayTable extends ReportTable {

	/**
	 * All three filters stay -1 until the constructor assigns them.
	 */
	private int minDays =  -1;
	private int month =  -1;
	private int year =  -1;
	
	public ServiceDelayTable(int month, int year, int minDays){
		super(getSelectionModel2(), true, 2, true, true);
		this.month = month;
		this.year = year;
		this.minDays = minDays;
		getModel2();
		
		setColumnWidths(new int[]{280, 280, 240, 150, 150, 200, 80});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));

		// ServiceDelayTooltip expands the services column, model column 1, into a bullet list.
		ToolTipVini.install(this, new ServiceDelayTooltip(this), 0);
	}
	
	public void getModel2(){
		ResultTable table =  DaoCliProf.reportClientesSemServico(month, year, minDays);
		
		if (table != null) {
			int lastColumn = table.getColumnCount()-1;
			for (int i = 0; i < table.getRowCount(); i++) {
				// The last column holds an Integer client id. A null id, or one of 0 or less, gets
				// an empty ImageCell instead of a zoom action.
				Object value = table.getFormattedValue(i, lastColumn);
				ImageCell cellMake = null;
				if (value != null) {
					int customerId1 = ((Integer)value).intValue();
					if(customerId1 > 0) cellMake = new ServiceDelayZoomAction(this, (short)10, customerId1,
					"<html><div align=center>Tudo sobre<br>o cliente</div></html>", "zoom_user.png", customerId1);
				}
				if (cellMake == null)
					cellMake = new ImageCell();
				table.setColumnType(lastColumn, ImageCell.class);
				table.setColumnLabel(lastColumn, "");
				table.setValue(i, lastColumn, cellMake);
			}
		}
		// A null query result is passed to setRowData without changes.
		setRowData(table);
					
		revalidate();
	}
	
	private static ResultTable getSelectionModel2() {		
		String names[] = {
				"Cliente",
				"Serviços",
				"<html>Dias sem<br>fazer o serviço</html>",
				"Telefone",
				"Celular",
				"Email",
				""			
		};
		
		Class types[] = {String.class, String.class, Money.class, String.class, String.class, String.class, ImageCell.class };
		return new ResultTable(names, types, new Vector());
	}
}
