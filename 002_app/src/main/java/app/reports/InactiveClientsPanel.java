/*
 * Lists clients who have not repeated a service, with the days since the last time between two
 * typed limits and an optional service filter. The day fields are parsed by
 * AbsentClientsScreen.days, so blank or non-numeric input becomes 0. loadData rebuilds the table
 * from the fields on each refresh and keeps it only when it has rows. The print, export and
 * summary actions test for that by checking the table for null.
 */
package app.reports;

import java.awt.Font;
import java.util.Vector;

import javax.swing.JTextField;

import accounttype.AccessControl;
import app.excel.ExcelExport;
import app.excel.ExcelMenuItem;
import app.items.NamedItem;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

/**
 * Clientes que não repetiram um serviço: dias desde a última vez entre um mínimo e um máximo.
 */
public class InactiveClientsPanel extends ReportPanel {

	ServiceDelayTable table;
	/**
	 * The minimum defaults to 30 days, and the maximum starts empty.
	 */
	final JTextField minDaysField = new JTextField("30", 5);
	final JTextField maxDaysField = new JTextField(5);

	public InactiveClientsPanel() {
		super("Clientes que não repetiram o serviço");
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
		fp.addServiceFilter();
		fp.addLabeledRow("Sem repetir há no mínimo (dias):", minDaysField);
		fp.addLabeledRow("Sem repetir há no máximo (dias):", maxDaysField);
		buildLayout(fp, true, buttons);
		refresh();
	}

	@Override
	public void loadData() {
		NamedItem service = getFilters().getServiceCombo().getSelectedEntry();
		// When no service is chosen it is passed as -1.
		table = new ServiceDelayTable(AbsentClientsScreen.days(minDaysField), AbsentClientsScreen.days(maxDaysField), service == null ? -1 : service.getId());
		if (table.getRowCount() > 0) {
			// The flag passed is true only when exactly 10000 rows came back.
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
