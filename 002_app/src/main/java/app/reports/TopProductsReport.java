/*
 * Report panel that shows a ProductSalesTable for a chosen date range. The constructor wires the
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
* Classe responsável por mostrar a tabela de produtos mais lucrativos
*/
public class TopProductsReport extends ReportPanel {
	ProductSalesTable table;

	private final int accessCode = 45;
	private final static String TITLE = "Produtos mais Lucrativos";

	public TopProductsReport() {
		super(TITLE);

		GradientButton printButton = new GradientButton("Imprimir");
		printButton.addActionListener(new TopProductsPrintListener(this));

		ExcelMenuItem excelItem = new ExcelMenuItem(new TopProductsPrintTask(
				this));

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

		table = new ProductSalesTable(filterPanel.getStartDate().getDate(),
				filterPanel.getEndDate().getDate());
		// Resetting the field to null on an empty result means the helpers never see a table left
		// over from an earlier load.
		if (table == null || table.getRowCount() <= 0) {
			table = null;
			showNoResults();
		} else {
			// Columns 1 to 5 are passed to buildPanel as fixed; column 0 is not in the list.
			int[] fixedColumns = { 1, 2, 3, 4, 5 };
			showContent(table.buildPanel(new TopProductsTableSizes(this),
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
