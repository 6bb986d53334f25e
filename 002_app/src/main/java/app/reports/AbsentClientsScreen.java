/*
 * Lists clients whose days since the last closed sale fall between the two typed limits. The
 * constructor builds the filter rows and the print and Excel actions, then calls refresh. Each
 * time loadData runs, it rebuilds the table from the fields and keeps it only when it has rows.
 * The table field is therefore null whenever nothing is shown, and the actions and the summary
 * test for that.
 */
package app.reports;

import java.awt.Font;
import java.util.Vector;

import javax.swing.JTextField;

import accounttype.AccessControl;
import app.excel.ExcelExport;
import app.excel.ExcelMenuItem;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

/**
 * Clientes ausentes do salão: dias desde a última venda encerrada entre um mínimo e um máximo.
 */
public class AbsentClientsScreen extends ReportPanel {

	InactiveClientsTable table;
	/**
	 * The minimum starts at 30 days, while the empty maximum parses to 0 through days.
	 */
	final JTextField minDaysField = new JTextField("30", 5);
	final JTextField maxDaysField = new JTextField(5);

	public AbsentClientsScreen() {
		super("Clientes ausentes do salão");
		GradientButton printButton = new GradientButton("Imprimir");
		printButton.addActionListener(e -> {
			if (table != null && AccessControl.hasPermission(54, true)) TableHtmlPrinter.printTable(table, getTitle(), new TitledPanel(getTitle()), getSummary());
		});
		ExcelMenuItem excelMenuItem = new ExcelMenuItem(() -> {
			if (table != null && AccessControl.hasPermission(54, true)) ExcelExport.exportTableWithFooter(table, getTitle(), getSummary());
		});
		Vector buttons = new Vector();
		buttons.add(printButton);
		buttons.add(excelMenuItem);
		FilterPanel fp = new FilterPanel();
		fp.addSpacer(10);
		fp.addComponentRow(new TitledPanel("Filtros", new Font("Dialog", Font.BOLD, 16)));
		fp.addLabeledRow("Ausente há no mínimo (dias):", minDaysField);
		fp.addLabeledRow("Ausente há no máximo (dias):", maxDaysField);
		buildLayout(fp, true, buttons);
		refresh();
	}

	/** Dias digitados no campo; vazio ou inválido não limita (0). */
	static int days(JTextField field) {
		try {
			// The text is trimmed first, so " 45 " gives 45. Empty or non-numeric text such as
			// "abc" falls to 0, while a negative number like "-5" parses as it stands.
			return Integer.parseInt(field.getText().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void loadData() {
		table = new InactiveClientsTable(days(minDaysField), days(maxDaysField));
		if (table.getRowCount() > 0) {
			showContent(new ListScrollPane(this, table), table.getRowCount() == 10000);
		} else {
			table = null;
			showNoResults();
		}
	}

	@Override
	public String getSummary() {
		return table == null ? "" : "Quantidade: " + table.getRowCount();
	}
}
