/*
 * Client list report in which each Professional in the given vector becomes a row: name, phones,
 * e-mail, next birthday, address, registration date and a zoom cell that opens the client's panel.
 * The filter flag and dates are kept in package fields so ClientRefreshAction can reload the list
 * the same way after a zoom. The two name lookups let SelectClientRowTask restore the selection by
 * the name in column 0.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import app.customer2.Professional;
import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;

public class ClientTable extends ReportTable {

	private final boolean showAll = true;
	/**
	 * Read by ClientRefreshAction. True means the list holds birthdays between startDate and
	 * endDate; false means active clients.
	 */
	boolean filterByDate = false;
	Date startDate = null;
	Date endDate = null;
	
	public ClientTable(Vector clients, boolean filterByDate, Date dateIni, Date dateEnd){
		super(getModel2(), true, 0, true, true);
		this.filterByDate = filterByDate;
		startDate = dateIni;
		endDate = dateEnd;
		// Rows are built before the column widths are set. setClients can be called again later to
		// swap in a new list.
		setClients(clients);
		
		setColumnWidths(new int[]{240, 180, 240, 120, 280, 120, 50});
		setRowHeight(23);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
	}
	
	public ClientTable(Vector clients){
		this(clients, false, null, null);
	}
	
	public void setClients(Vector clients){
		setRowData(buildModel(clients));
		revalidate();
	}
	
	private static ResultTable getModel2() {		
		String names[] = {
			"Cliente",
			"Telefone",
			"E-mail",
			"Aniversario",
			"Endereço",
			"<html><div align=center>Data do<br>Cadastro</div></html>",
			""
		};
	
		Class types[] = {String.class, String.class, String.class, Date.class, String.class, Date.class, ImageCell.class };
		return new ResultTable(names, types, new Vector());
	}
	
	private ResultTable buildModel(Vector clients) {
		// A fresh empty model is built only to copy its labels and types; the row vector comes
		// from buildRows.
		ResultTable table = getModel2();
		return new ResultTable(table.getColumnLabels(), table.getColumnTypes(), buildRows(clients));
	}
	
	private Vector buildRows(Vector clients){
		Vector rows = new Vector();
		// Every element must be a Professional, and a null vector throws on size().
		for (int i = 0; i < clients.size(); i++){
			Professional customer = (Professional)clients.get(i);
			ClientRefreshAction cellWrap = new ClientRefreshAction(this, (short)10, customer.getId(), "<html><div align=center>Tudo sobre<br>o cliente</div></html>", "zoom_user.png", customer);
			rows.add(new Object[]{customer.getName(), customer.getPhones(), customer.getEmail(), customer.getNextBirthday(), customer.getFullAddress(), customer.getRegistrationDate(), cellWrap});
		}
		return rows;
	}
	
	final String getSelectionModel2() {
		int i = getSelectedRow();
		if (i < 0)
			return null;
		// Model column 0 is converted to its view index, so the name is found even after columns
		// are moved. The result is the cell value as text, or null when no row is selected.
		Object value = getValueAt(i, convertColumnIndexToView(0));
		return value + "";
	}
	
	/**
	 * Linear search over the view rows for the first row whose name-column text equals s. Returns
	 * that view index, or -1 when no row matches.
	 */
	int wrapHtml(String s) {
		int i = convertColumnIndexToView(0);
		for (int j = 0; j < getRowCount(); j++) {
			String value = getValueAt(j, i) + "";
			if (s.equals(value))
				return j;
		}
		return -1;
	}
}
