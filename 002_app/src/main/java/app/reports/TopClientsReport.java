/*
 * Report panel that shows a ClientSalesTable for a chosen date range. The constructor wires the
 * print and Excel helpers to this report and builds a filter panel whose start and end dates
 * default to the last three months. Each loadData reads both dates back from the filters and
 * builds a new table for them. It then shows either the table's panel or the no-results view; the
 * helpers read the table field afterwards.
 */
package app.reports;

import java.awt.Font;
import java.util.Calendar;
import java.util.Vector;

import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.excel.ExcelMenuItem;
import uteis.Uteis;

/**
* Classe responsável por mostrar a tabela de clientes que dão mais lucro.
*/
public class TopClientsReport extends ReportPanel {
	ClientSalesTable table;

	private final int accessCode = 45;
	private final static String TITLE = "Clientes que d\u00e3o mais Lucro";

	public TopClientsReport() {
		super(TITLE);

		GradientButton printButton = new GradientButton("Imprimir");
		printButton.addActionListener(new TopClientsPrintListener(this));

		ExcelMenuItem excelItem = new ExcelMenuItem(
				new TopClientsPrintTask(this));

		Vector buttons = new Vector<>();
		buttons.add(printButton);
		buttons.add(excelItem);

		FilterPanel filterPanel = buildFilterPanel();
		buildLayout(filterPanel, true, buttons);
	}

	@Override
	public boolean canLoad() {
		return true;
	}

	@Override
	public void loadData() {
		FilterPanel filterPanel = getFilters();

		table = new ClientSalesTable(filterPanel.getStartDate().getDate(),
				filterPanel.getEndDate().getDate());
		// Resetting the field to null on an empty result means the helpers never see a table left
		// over from an earlier load.
		if (table == null || table.getRowCount() <= 0) {
			table = null;
			showNoResults();
		} else {
			// Columns 1 to 6 are passed to buildPanel as fixed; column 0 is not in the list.
			int[] fixedColumns = { 1, 2, 3, 4, 5, 6 };
			showContent(table.buildPanel(new TopClientsTableSizes(this),
					fixedColumns), table.getRowCount() == 10000);
		}
	}

	/**
	 * Método de criação do painel de filtros do relatório.
	 */
	private FilterPanel buildFilterPanel() {
		FilterPanel filterPanel = new FilterPanel();
		// Data inicial e final
		filterPanel.addSpacer(10);
		filterPanel.addComponentRow(new TitledPanel("Filtros", new Font(
				"Dialog", Font.BOLD, 16)));
		filterPanel.addDateRangeFilter();
		filterPanel.addEmptyRow();
		// Define um período padrão de 3 meses para o relatório.
		Calendar cal = Calendar.getInstance();
		// Calendar.add clamps the day of month, so a 31st that lands in a 30-day month becomes the
		// 30th.
		cal.add(Calendar.MONTH, -3);
		Uteis.setStartOfDay(cal);
		filterPanel.getStartDate().setDate(cal.getTime());
		// A fresh Calendar is needed because cal has already been moved back three months.
		cal = Calendar.getInstance();
		Uteis.setStartOfDay(cal);
		filterPanel.getEndDate().setDate(cal.getTime());
		return filterPanel;
	}

	@Override
	public String getSummary() {
		// No summary line is given; the print and export helpers pass the table's totals table
		// instead.
		return null;
	}
}
