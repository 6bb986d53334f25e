/*
 * Lists sales over a date range, optionally for one client, in a DailySalesTable. The constructor
 * wires a print button and an Excel item, builds the layout around createFilters and calls
 * refresh. salesTable is the state that PrintSalesListener and SalesPrintTask read.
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
 * Histórico de vendas por período.
 */
public class SalesReport extends ReportPanel {
	/**
	 * Package-private for the print listener and the export task; it is null after a load that
	 * returned no sales.
	 */
	DailySalesTable salesTable;

	public SalesReport() {
		super("Histórico de Vendas");
		final GradientButton printButton = new GradientButton("Imprimir");
		printButton.addActionListener(new PrintSalesListener(this));
		final ExcelMenuItem reportAction = new ExcelMenuItem(new SalesPrintTask(this));
		final Vector printButtons = new Vector();
		printButtons.add(printButton);
		printButtons.add(reportAction);
		buildLayout(createFilters(), false, printButtons);
		refresh();
	}

	@Override
	public void loadData() {
		final FilterPanel filters = getFilters();
		// The filters are date range and the selected client id only.
		final Vector sales = app.sales.SaleRepository.listSalesInPeriod(filters.getStartDate().getDate(),
				filters.getEndDate().getDate(), filters.getSelectedClientId());
		if (sales != null && sales.size() > 0) {
			this.salesTable = new DailySalesTable(sales);
			// Column 2 is passed to buildPanel; the flag is true only when the table holds exactly
			// 10000 rows.
			this.showContent(this.salesTable.buildPanel(new SalesLayout(this), new int[] { 2 }), this.salesTable.getRowCount() == 10000);
		} else {
			this.salesTable = null;
			this.showNoResults();
		}
	}
	
	@Override
	public String getSummary() {
		return null;
	}
	
	/**
	 * Cria o painel de filtros.
	 */
	private FilterPanel createFilters() {
		final FilterPanel filters = new FilterPanel();
		filters.addSpacer(10);
		filters.addComponentRow(new TitledPanel("Filtros", new Font("Dialog", Font.BOLD, 16)));
		filters.addDateRangeFilter();
		filters.addEmptyRow();
		filters.addClientFilter();
		Calendar cal = Calendar.getInstance();
		// Default range: the same day one month back through today, both through setStartOfDay; a
		// day the earlier month lacks is clamped to its last day.
		cal.add(Calendar.MONTH, -1);
		Uteis.setStartOfDay(cal);
		filters.getStartDate().setDate(cal.getTime());
		cal = Calendar.getInstance();
		Uteis.setStartOfDay(cal);
		filters.getEndDate().setDate(cal.getTime());
		return filters;
	}
}
