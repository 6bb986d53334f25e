/*
 * Builds a seven-column checkable grid from a Vector of Cheque objects and reads back which ones
 * the user ticked. createModel turns each cheque into a row, and column 0 of that row starts true
 * when a cheque in the earlier selection has the same id. The constructor keeps the source Vector,
 * so getSelectionModel2 can map ticked model rows back to the same Cheque objects.
 */
package app.cheque;

import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import app.grid.ReportTable;
import app.grid.ResultTable;
import uteis.Money;

/**
 * Lists cheques with a check box in column 0 and the value in column 2. Rows are pre-checked from
 * an earlier selection, matched by id.
 */
public class ChequeTable extends ReportTable {
	/**
	 * Source list in model-row order: model row i is cheques.get(i), and getSelectionModel2 relies
	 * on that.
	 */
	private Vector cheques;

	public ChequeTable(Vector cheques, boolean sortable) {
		this(cheques, null, sortable);
	}

	public ChequeTable(Vector cheques, Vector selected, boolean sortable) {
		// Sorts by column 1 (Vencimento), ascending, at start, with striped rows.
		super(createModel(cheques, selected), sortable, 1, true, true);
		this.cheques = cheques;
		// One width per column, in view order, with 33 pixels for the check box column.
		setColumnWidths(new int[] { 33, 90, 90, 120, 90, 150, 200 });
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 23));
		setCellSelectionEnabled(true);
		setSelectionBackground(getBackground());
	}

	private static ResultTable createModel(Vector cheques, Vector selected) {
		String[] columnLabels = { "", "Vencimento", "Valor", "Banco", "Nº do Cheque", "Emitente", "Observação" };
		Class[] types = { Boolean.class, Date.class, Money.class, String.class, String.class, String.class, String.class };
		Vector rows = new Vector();
		for (int i = 0; i < cheques.size(); i++) {
			Cheque c = (Cheque) cheques.get(i);
			boolean isSelected = false;
			// Stops at the first id match; a null selection leaves every box unchecked.
			for (int j = 0; selected != null && j < selected.size() && !isSelected; j++) {
				isSelected = ((Cheque) selected.get(j)).getId() == c.getId();
			}
			rows.add(new Object[] { isSelected, c.getDataVencimento(), c.getValor(), c.getBankName(), c.getChequeNumber(),
					c.getIssuer(), c.getNote() });
		}
		return new ResultTable(columnLabels, types, rows);
	}

	/**
	 * Returns the checked cheques in view order.
	 */
	public Vector getSelectionModel2() {
		Vector v = new Vector();
		for (int i = 0; i < getRowCount(); i++) {
			// Both the check value and the cheque are read through convertRowIndexToModel, so a
			// sorted view still pairs each box with its own cheque.
			if (((Boolean) getDataModel().getValueAt(convertRowIndexToModel(i), 0)).booleanValue()) {
				v.add(cheques.get(convertRowIndexToModel(i)));
			}
		}
		return v;
	}
}
