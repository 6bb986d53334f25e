/*
 * Report of clients who have not come back, for a given month and year, fetched from DaoCliProf as
 * a ready result table. getModel2 runs the query and, on each row, replaces the id in the last
 * column with a zoom cell before passing the table to the grid. The constructor stores month and
 * year first because the query reads them.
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

public class InactiveClientsTable extends ReportTable {

	/**
	 * Both fields stay -1 until the constructor assigns the real values.
	 */
	private int month = -1;
	private int year = -1;
	
	public InactiveClientsTable(int month, int year){
		super(getSelectionModel2(), true, 1, true, true);
		this.month = month;
		this.year = year;
		getModel2();
		
		setColumnWidths(new int[]{280, 120, 150, 150, 280, 80});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
		
		// InactiveClientsTooltip expands model column 1 into a bullet list when it holds several
		// parts.
		ToolTipVini.install(this, new InactiveClientsTooltip(this), 0);
	}
	
	public void getModel2(){
		ResultTable table =  DaoCliProf.reportClientesSemRetorno(month, year);
				
		if (table != null) {
			int lastColumn = table.getColumnCount()-1;
			for (int i = 0; i < table.getRowCount(); i++) {
				// The last column is read as an Integer client id. A null or non-positive id
				// yields an empty ImageCell, so the last column always ends up holding a cell
				// object.
				Object value = table.getFormattedValue(i, lastColumn);
				ImageCell cellMake = null;
				if (value != null) {
					int customerId1 = ((Integer)value).intValue();
					if(customerId1 > 0) cellMake = new InactiveClientZoomAction(this, (short)10, customerId1,
								"<html><div align=center>Tudo sobre<br>o cliente</div></html>", "zoom_user.png", customerId1);
				}
				if (cellMake == null)
					cellMake = new ImageCell();
				table.setColumnType(lastColumn, ImageCell.class);
				table.setColumnLabel(lastColumn, "");
				table.setValue(i, lastColumn, cellMake);
			}
		}
		// A null query result goes to setRowData unchanged.
		setRowData(table);
					
		revalidate();
	}
	
	private static ResultTable getSelectionModel2() {		
		String names[] = {
				"Cliente",
				"<html>Dias<br>ausente</html>",
				"Telefone",
				"Celular",
				"Email",
				""			
		};
		
		Class types[] = {String.class, Money.class, String.class, String.class, String.class, ImageCell.class };
		return new ResultTable(names, types, new Vector());
	}
}
