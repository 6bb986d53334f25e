/*
 * Lists Sale objects in a ReportTable, one row each with the opening date, the client name and an
 * ImageCell holding the sale id. The model is built by static helpers because it must exist before
 * the super call. A HoverEditListener makes the third column enter editing when the mouse passes
 * over it.
 */
package app.sales;

import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;

/**
 * Table that lists sales.  Uses the {@link HoverEditListener} so the "Ver Venda"
 * cell triggers hover editing.
 *
 */
public class SalesHistoryTable extends ReportTable {
	public SalesHistoryTable(Vector sales) {
		super(buildTableModel(sales), true, 0, true, true);
		setColumnWidths(new int[] { 80, 150, 30 });
		setRowHeight(26);
		getTableHeader().setPreferredSize(new Dimension(
				getTableHeader().getPreferredSize().width, 26));
		setCellSelectionEnabled(true);
		// The selection background is set to the normal background, so selected cells look
		// unselected.
		setSelectionBackground(getBackground());
		addMouseMotionListener(new HoverEditListener(this));
	}
	
	private static ResultTable buildTableModel(Vector sales) {
		String[] cols = { "Data da Venda", "Cliente", "Ver Venda" };
		Class[] classes = { Date.class, String.class, ImageCell.class };
		Vector rows = buildRows(sales);
		return new ResultTable(cols, classes, rows);
	}
	
	private static Vector buildRows(Vector sales) {
		Vector rows = new Vector();
		for (int i = 0; i < sales.size(); i++) {
			Sale sale = (Sale) sales.get(i);
			
			// getClientName may query the database for each sale whose name is not cached.
			Object[] row = {
				sale.getOpenedAt(),
				sale.getClientName(),
				new ImageCell(sale.getId())
			};
			rows.add(row);
		}
		return rows;
	}
}
