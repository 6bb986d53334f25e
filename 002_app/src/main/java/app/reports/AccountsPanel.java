/*
 * Reports payable accounts whose due date falls in the chosen range, filtered by supplier and by
 * settlement state. The two flags fixed at construction pick unsettled rows, settled rows or both.
 * They also pick the title and whether the settle button shows. loadData reads the filter panel,
 * runs listAccounts and keeps the table only when it has rows; settleSelected writes today's date
 * on the checked rows and reloads through refresh.
 */
package app.reports;

import java.awt.Font;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

import accounttype.AccessControl;
import app.MainFrame;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.excel.ExcelExport;
import app.excel.ExcelMenuItem;
import app.items.NamedItem;
import app.payable.Account;
import app.payable.PayableAccountDialog;
import app.payable.PayableStats;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import logging.ProgramLog;
import uteis.TableHtmlPrinter;

/**
 * Contas e despesas a pagar e/ou já quitadas, com vencimento no período e do fornecedor filtrados.
 */
public class AccountsPanel extends ReportPanel {

	PayableTable table;
	private final boolean toPay;
	private final boolean paid;

	public AccountsPanel(boolean toPay) {
		// With one flag, true shows only unsettled accounts and false shows only settled ones.
		this(toPay, !toPay);
	}

	public AccountsPanel(boolean toPay, boolean paid) {
		// The title follows the flag pair: (true, false) gives the to-pay title and (false, true)
		// the settled title. Any other pair, including both false, gives the combined title.
		super(toPay && !paid ? "Contas e Despesas a Pagar" : !toPay && paid ? "Contas e Despesas já Quitadas" : "Contas a Pagar e Quitadas");
		this.toPay = toPay;
		this.paid = paid;
		GradientButton newButton = new GradientButton("Nova Conta");
		newButton.addActionListener(e -> { if (new PayableAccountDialog().showDialog()) refresh(); });
		GradientButton payButton = new GradientButton("Quitar Selecionadas");
		payButton.setVisible(toPay);
		payButton.addActionListener(e -> settleSelected());
		GradientButton printButton = new GradientButton("Imprimir");
		printButton.addActionListener(e -> {
			if (AccessControl.hasPermission(54, true)) TableHtmlPrinter.printTable(table, getTitle(), new TitledPanel(getTitle()), getSummary());
		});
		ExcelMenuItem excelMenuItem = new ExcelMenuItem(() -> {
			if (AccessControl.hasPermission(54, true)) ExcelExport.exportTableWithFooter(table, getTitle(), getSummary());
		});
		Vector buttons = new Vector();
		buttons.add(newButton);
		buttons.add(payButton);
		buttons.add(printButton);
		buttons.add(excelMenuItem);
		FilterPanel fp = new FilterPanel();
		fp.addSpacer(10);
		fp.addComponentRow(new TitledPanel("Filtros", new Font("Dialog", Font.BOLD, 16)));
		fp.addDateRangeFilter();
		fp.addEmptyRow();
		fp.addSupplierFilter();
		buildLayout(fp, true, buttons);
		refresh();
	}

	@Override
	public void loadData() {
		PayableStats.refresh();
		FilterPanel fp = getFilters();
		NamedItem supplier = fp.getSupplierCombo().getSelectedEntry();
		// When no supplier is chosen it maps to -1, which the query reads as all suppliers.
		Vector accounts = listAccounts(fp.getStartDate().getDate(), fp.getEndDate().getDate(), supplier == null ? -1 : supplier.getId(), toPay, paid);
		if (accounts != null && accounts.size() > 0) {
			table = new PayableTable(accounts);
			showContent(new DebtScrollPane(this, table), table.getRowCount() == 10000);
		} else {
			table = null;
			showNoResults();
		}
	}

	@Override
	public String getSummary() {
		if (table == null || table.getRowCount() == 0) return "";
		// The currency symbol comes from the default locale, so the summary follows the machine's
		// settings.
		String symbol = DecimalFormatSymbols.getInstance().getCurrencySymbol();
		return "Selecionadas: " + symbol + " " + table.getSelectionModel2() + "   -   A Pagar: " + symbol + " " + table.getComponent()
			+ "   -   Total: " + symbol + " " + table.getModel2();
	}

	/** Marca como quitadas hoje as parcelas marcadas na tabela. */
	private void settleSelected() {
		// With no table loaded an empty list is used, so the user gets the same prompt as when
		// nothing is checked.
		Vector ids = table == null ? new Vector() : table.getSelectedIds();
		if (ids.isEmpty()) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Marque as contas que deseja quitar.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (JOptionPane.showConfirmDialog(MainFrame.mainFrame, "Quitar as " + ids.size() + " contas marcadas com a data de hoje?", "Confirmação", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
		for (int i = 0; i < ids.size(); i++) {
			// The is null test leaves rows that are already settled with their original date, so a
			// repeated click changes nothing.
			PostgresServer.executeUpdate("update contas_a_pagar set data_quitacao = current_date where id = ? and data_quitacao is null", ids.get(i));
		}
		refresh();
	}

	/** Parcelas com vencimento no período (limites nulos não restringem), de um fornecedor (-1: todos). */
	public static Vector listAccounts(Date start, Date end, int supplierId, boolean toPay, boolean paid) {
		// Each optional filter is written as a null or negative test OR-ed with the comparison, so
		// it needs its value bound twice. The last clause keeps unsettled rows when toPay is set
		// and settled rows when paid is set, and it matches nothing when both are false.
		String sql = "select cp.*, f.nome as nome_fornecedor from contas_a_pagar cp \n" +
			"left outer join fornecedores f on f.id = cp.id_fornecedor \n" +
			"where (cast(? as date) is null or cp.data_vencimento >= ?) \n" +
			"  and (cast(? as date) is null or cp.data_vencimento <= ?) \n" +
			"  and (? < 0 or cp.id_fornecedor = ?) \n" +
			"  and ((? and cp.data_quitacao is null) or (? and cp.data_quitacao is not null)) \n" +
			"order by cp.data_vencimento, cp.id";
		// Null bounds stay null so that the cast in the query can see an open bound.
		java.sql.Date s = start == null ? null : new java.sql.Date(start.getTime());
		java.sql.Date e = end == null ? null : new java.sql.Date(end.getTime());
		Vector v = new Vector();
		ResultSetWrapper rs = null;
		try {
			rs = PostgresServer.query(sql, s, s, e, e, supplierId, supplierId, toPay, paid);
			while (rs != null && rs.next()) v.add(new Account(rs));
			return v;
		} catch (Exception ex) {
			ProgramLog.logException(ex, sql);
			return null;
		} finally {
			// The result set is closed on every path, including after an exception.
			if (rs != null) rs.closeAll();
		}
	}
}
