/*
 * Lists professionals' tip balances with a check box per row, pre-checks the row when there is
 * exactly one, and returns the checked ProfessionalBalance objects through getModel2.
 */
package app.cashier;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ListSelectionModel;

import app.grid.ReportTable;
import app.grid.ResultTable;
import uteis.Money;

/**
 * Grid com os saldos de gorjetas dos profissionais
 */
public class TipsTable extends ReportTable {
	private Vector tips;

	public TipsTable(Vector tips) {
		super(createModel(tips), true, ListSelectionModel.SINGLE_INTERVAL_SELECTION, true, true);
		
		this.tips = tips;
		// Define o tamanho das colunas
		setColumnWidths(new int[] { 60, 200, 100 });
		setRowHeight(23);
		this.getTableHeader().setPreferredSize(new Dimension(this.getTableHeader().getPreferredSize().width, 23));
		
		// With exactly one row its box starts checked; with zero or several rows every box stays
		// unchecked, as buildRows set it.
		if( getRowCount() == 1 ) setValueAt(new Boolean(true), 0, convertColumnIndexToView(0));
	}

	/**
	 * Monta o modelo do grid.
	 */
	private static ResultTable createModel(Vector tips) {
		String[] columnLabels = { "Repassar", "Profissional", "Saldo Gorjetas" };
		Class[] types = new Class[] { Boolean.class, String.class, Money.class };
		
		Vector rows = buildRows(tips);
		return new ResultTable(columnLabels, types, rows);
	}

	/**
	 * Monta as linhas do grid.
	 */
	private static Vector buildRows(Vector tips) {
		Vector rows = new Vector();
		for (int i = 0; i < tips.size(); i++) {
			ProfessionalBalance pb = (ProfessionalBalance) tips.get(i);
			// Every row starts unchecked; the name and balance come from the ProfessionalBalance
			// at the same index in tips.
			Object[] row = { Boolean.FALSE, pb.getName(),
					pb.getBalance() };
			rows.add(row);
		}
		return rows;
	}

	public Vector getModel2() {
		Vector v = new Vector();
		for (int i = 0; i < getRowCount(); i++) {
			if (((Boolean) getValueAt(i, convertColumnIndexToView(0))).booleanValue()) {
				// Maps each checked view row to its model index before indexing tips, so the
				// returned balances match the rows after sorting. Results come back in view order.
				v.add(tips.get(convertRowIndexToModel(i)));
			}
		}
		return v;
	}

}
