/*
 * Builds an eight-column grid of vouchers in a period. The query can be narrowed to one
 * professional and filtered with two paid flags. Like CashBookTable, it gives an empty labelled
 * model to the ReportTable constructor, then queries CashRegister.findVouchersInPeriod. Each
 * CashRecord becomes one row, with the amount split into cash or cheque and a paid marker.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import app.cashier.CashRecord;
import app.cashier.CashRegister;
import app.grid.ReportTable;
import app.grid.ResultTable;
import app.items.NamedItem;
import uteis.Money;

public class CommissionTable extends ReportTable {

	private Date startDate = null;
	private Date endDate = null;
	/**
	 * Stays -1 when no professional is given; -1 is passed to the query as is.
	 */
	private int professionalId = -1;
	/**
	 * Both flags are passed to findVouchersInPeriod unchanged; what each one filters is decided
	 * there.
	 */
	private boolean onlyPaid = true;
	private boolean includePaid = true;

	public CommissionTable(Date start, Date end, NamedItem professional,
			boolean onlyPaid, boolean includePaid) {

		super(getSelectionModel2(), true, 0, true, true);

		startDate = start;
		endDate = end;

		this.onlyPaid = onlyPaid;
		this.includePaid = includePaid;

		// Only the id is kept from the NamedItem, so a null professional leaves the -1 default.
		if (professional != null) {
			this.professionalId = professional.getId();
		}

		// This runs after all filter fields are set, because the query reads them; they hold their
		// defaults while super runs.
		getModel2();

		// There are eight widths, matching the eight columns in getSelectionModel2, in the same
		// order.
		setColumnWidths(new int[] {120, 200, 120, 120, 280, 120, 240, 80});

		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(
				getTableHeader().getPreferredSize().width, 36));
	}

	public void getModel2() {
		// Replaces all rows with a fresh query built from the stored filters.
		setRowData(createModel(CashRegister.findVouchersInPeriod(startDate, endDate, professionalId, onlyPaid, includePaid)));
		revalidate();
	}

	private static ResultTable getSelectionModel2() {
		String[] cols = new String[] {
			"Data",
			"Profissional",
			"<html><div align=center>Valor<br>Dinheiro</div></html>",
			"<html><div align=center>Valor<br>Cheque</div></html>",
			"Observação",
			"<html><div align=center>Data do<br>Caixa</div></html>",
			"Responsável",
			"Pago"
		};
		
		// The types line up one by one with cols; the two amount columns are Money, and "Pago" is
		// a String.
		Class<?>[] classes = new Class[] {
			Date.class,
			String.class,
			Money.class, 
			Money.class, 
			String.class,
			Date.class,
			String.class,
			String.class
		};

		return new ResultTable(cols, classes, new Vector());
	}

	private ResultTable createModel(Vector beans) {
		ResultTable model = CommissionTable.getSelectionModel2();
		// Only labels and types are taken from the empty model; the rows come from toRows.
		return new ResultTable(model.getColumnLabels(), model.getColumnTypes(), toRows(beans));
	}

	private Vector toRows(Vector beans) {
		Vector rows = new Vector();
		for (int i = 0; i < beans.size(); i++) {
			// A cheque id of 0 or less puts the amount under cash and a positive id puts it under
			// cheque. A processing id above 0 shows "sim" under "Pago", otherwise the cell is
			// null.
			CashRecord cr = (CashRecord) beans.get(i);
			// identifica o pagamento em dinheiro
			rows.add(new Object[]{cr.getDate(), cr.getProfessionalName(), ((cr.getChequeId() <= 0) ? cr.getAmount() : null),
			                     ((cr.getChequeId() > 0) ? cr.getAmount() : null), cr.getNote(),
			                     cr.getOpenedAt(), cr.getIssuerLogin(), ((cr.getProcessingId() > 0) ? "sim" : null)});
		}
		return rows;
	}
}
