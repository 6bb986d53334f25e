/*
 * Shows Payment2 sales in a grid with a check box, the opening date, the value and an image cell
 * per row. A sale starts checked when its id appears in a second list. getModel2 later returns the
 * sales whose boxes are checked, taken from the stored sales vector.
 */
package app.cashier;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.ListSelectionModel;

import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import app.payment.Payment2;
import uteis.Money;

public class DebtSalesTable extends ReportTable {
	/**
	 * Kept in the same order as the model rows, so getModel2 can map a checked row back to its
	 * Payment2.
	 */
	private Vector sales;

	public DebtSalesTable(Vector sales, Vector selected) {
		super(createModel(sales, selected), true, ListSelectionModel.SINGLE_INTERVAL_SELECTION, true, true);

		this.sales = sales;
		// Define o tamanho das colunas
		setColumnWidths(new int[] { 33, 300, 300, 300 });
		setRowHeight(23);
		this.getTableHeader().setPreferredSize(new Dimension(this.getTableHeader().getPreferredSize().width, 23));
		this.setCellSelectionEnabled(true);
        // Using the normal background as the selection colour keeps selected cells from looking
        // highlighted.
        this.setSelectionBackground(this.getBackground());

	}

	/**
	 * Monta o modelo do grid.
	 */
	private static ResultTable createModel(Vector sales, Vector selected) {
		String[] columnLabels = { "", "Data da venda", "Valor da dívida", "Ver venda" };
		Class[] types = new Class[] { Boolean.class, Date.class, Money.class, ImageCell.class };
		Vector rows = buildRows(sales, selected);
		return new ResultTable(columnLabels, types, rows);
	}

	/**
	 * Monta as linhas do grid, marcando as vendas ja selecionadas.
	 */
	private static Vector buildRows(Vector sales, Vector selected) {
		Vector rows = new Vector();
        int[] selectedIds;
        // Binary search needs a sorted array. Selected ids {7, 3} become {3, 7}, and a sale with
        // id 7 is then found at index 1 and starts checked. A null or empty selection gives an
        // empty array, so every row starts unchecked.
        if( selected != null && selected.size() > 0 ) {
            selectedIds = new int[selected.size()];
            for (int i = 0; i < selected.size(); i++) {
                selectedIds[i] = ((Payment2) selected.get(i)).getId();
            }
            Arrays.sort(selectedIds);
        } else selectedIds = new int[0];
		for (int i = 0; i < sales.size(); i++) {
			Payment2 row = (Payment2)sales.get(i);
			boolean isSelected = Arrays.binarySearch(selectedIds, row.getId()) >= 0;
			Object[] sale = { isSelected, row.getOpeningDate(), row.getValue() , new ImageCell(row.getSaleId()) };
			rows.add(sale);
		}
		return rows;
	}

	public Vector getModel2() {
		Vector v = new Vector();
		for (int i = 0; i < getRowCount(); i++) {
			// Reads column 0 at its current view position and converts each row to model order, so
			// sorting or moving columns still picks the right sale. Results come back in view
			// order.
			if (((Boolean) getValueAt(i, convertColumnIndexToView(0))).booleanValue()) {
				v.add(sales.get(convertRowIndexToModel(i)));
			}
		}
		return v;
	}
}
