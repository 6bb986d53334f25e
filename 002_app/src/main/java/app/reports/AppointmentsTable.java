/*
 * Shows appointment rows in an eleven-column report grid and turns the customer id in the last
 * column into a clickable cell that opens that customer's panel. The constructor starts the grid
 * with an empty model that has fixed labels and types. setData then rewrites column 10 of the
 * incoming result table in place before handing it to the grid.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;

public class AppointmentsTable extends ReportTable {

	public AppointmentsTable(ResultTable data) {
		super(getModel2(), true, 1, true, true);
		setData(data);
		
		setColumnWidths(new int[]{100, 80, 60, 60, 100, 80, 80, 80, 80, 60, 20});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
	}
	
	public void setData(ResultTable data){
		if (data != null) {
			for (int i = 0; i < data.getRowCount(); i++) {
				// Column 10 arrives holding an Integer customer id. A null id, or one of 0 or
				// less, gets a plain ImageCell with no action.
				Object value = data.getFormattedValue(i, 10);
				ImageCell cellMake = null;
				if (value != null) {
					int customerId1 = ((Integer)value).intValue();
					if(customerId1 > 0)cellMake = new ScheduleZoomAction(this, (short)10, customerId1,
							"<html><div align=center>Tudo sobre<br>o cliente</div></html>", "zoom_user.png", customerId1);
				}
				if (cellMake == null)
					cellMake = new ImageCell();
				// The column is retyped to ImageCell so the grid renders the replaced values as
				// cells rather than numbers.
				data.setColumnType(10, ImageCell.class);
				data.setColumnLabel(10, "");
				data.setValue(i, 10, cellMake);
			}
		}
		// A null data argument skips the rewrite and is passed to setRowData as it is.
		setRowData(data);
		revalidate();
	}
	
	private static ResultTable getModel2() {
		String names[] = {
			"Profissional",
			"Data",
			"Início",
			"Fim",
			"Cliente",
			"Telefone",
			"Celular",
			"Serviço",
			"Observação",
			"Encaixe",
			""
		};
	
		Class types[] = {String.class, Date.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, ImageCell.class };
		return new ResultTable(names, types, new Vector());
	}
}
