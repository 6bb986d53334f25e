/*
 * Builds a six-column grid of cash withdrawals between two dates. An empty model with the column
 * labels and types is given to the ReportTable constructor. getModel2 then asks CashRegister for
 * CashMovement records and maps each one to a row. A movement's value goes in the cash column or
 * the cheque column, depending on its cheque id.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import app.cashier.CashMovement;
import app.cashier.CashRegister;
import app.grid.ReportTable;
import app.grid.ResultTable;
import uteis.Money;

public class CashBookTable extends ReportTable {

	private Date startDate = null;
	private Date endDate = null;

	public CashBookTable(Date start, Date end) {
		// getSelectionModel2 is static because it must run before the fields exist; it supplies
		// only labels and types, with no rows.
		super(getSelectionModel2(), true, 0, true, true);

		startDate = start;
		endDate = end;

		// This must come after the dates are assigned, because startDate and endDate are still
		// null while the super constructor runs.
		getModel2();

		// There are six widths, one for each column in getSelectionModel2, in the same order.
		setColumnWidths(new int[] { 120, 120, 120, 280, 120, 240 });

		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
	}

	public CashBookTable() {
		// Passes null for both dates to CashRegister.findWithdrawalsInPeriod.
		this(null, null);
	}

	public void getModel2() {
		// Replaces all rows with a fresh query for the stored dates; calling it again reloads the
		// data.
		setRowData(createModel(CashRegister.findWithdrawalsInPeriod(startDate, endDate)));
		revalidate();
	}

	private static ResultTable getSelectionModel2() {
		String[] cols = new String[] { "Data", "<html><div align=center>Valor<br>Dinheiro</div></html>",
				"<html><div align=center>Valor<br>Cheque</div></html>", "Observação",
				"<html><div align=center>Data do<br>Caixa</div></html>", "Responsável" };
		Class<?>[] classes = new Class[] { Date.class, Money.class, Money.class, String.class, Date.class,
				String.class };

		return new ResultTable(cols, classes, new Vector());
	}

	private ResultTable createModel(Vector beans) {
		ResultTable model = CashBookTable.getSelectionModel2();
		// It reuses only the labels and types of a new empty model and adds the converted rows.
		return new ResultTable(model.getColumnLabels(), model.getColumnTypes(), toRows(beans));
	}

	private Vector toRows(Vector beans) {
		Vector rows = new Vector();
		for (int i = 0; i < beans.size(); i++) {
			// The value is placed by cheque id: id 0 with value 50 gives cash 50 and cheque null,
			// while id 12 with value 50 gives cash null and cheque 50.
			CashMovement cm = (CashMovement) beans.get(i);
			// identifica o pagamento em dinheiro
			rows.add(new Object[] { cm.getData(), ((cm.getIdCheque() <= 0) ? cm.getValor() : null),
					((cm.getIdCheque() > 0) ? cm.getValor() : null), cm.getObservacao(), cm.getTsCaixa(),
					cm.getNomeUsuario() });
		}
		return rows;
	}
}
