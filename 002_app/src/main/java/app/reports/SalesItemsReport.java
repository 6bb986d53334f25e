/*
 * Lists sold items filtered by date range, client, professional and service or product. It runs
 * the same SaleRepository.listSaleItemsReport query as the gross profit report but shows the rows
 * in a SaleItemsTable. The constructor wires print and Excel export, builds the layout around
 * createFilters and calls refresh. salesTable is shared with PrintSalesItemsListener and
 * SalesItemsPrintTask.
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
 * Histórico de itens vendidos.
 */
@SuppressWarnings("serial")
public class SalesItemsReport extends ReportPanel {
	/**
	 * Package-private for the print listener and the export task; it is null after a load with no
	 * rows.
	 */
	SaleItemsTable salesTable;

	public SalesItemsReport() {
		super("Histórico de Vendas Detalhado", "Histórico de Itens Vendidos");
		final GradientButton printButton = new GradientButton("Imprimir");
		printButton.addActionListener(new PrintSalesItemsListener(this));
		final ExcelMenuItem reportAction = new ExcelMenuItem(new SalesItemsPrintTask(this));
		final Vector printButtons = new Vector();
		printButtons.add(printButton);
		printButtons.add(reportAction);
		buildLayout(createFilters(), false, printButtons);
		refresh();
	}
	
	@Override
	public void loadData() {
		final FilterPanel filters = getFilters();
		// Id do serviço ou produto filtrado; -1 quando todos
		final int itemId;
		// The "all" radio wins, then the service radio, then the product combo. A selected radio
		// with an empty combo gives -1.
		if (filters.getAllRadio().isSelected()) {
			itemId = -1;
		} else if (filters.getServiceRadio().isSelected()) {
			itemId = filters.getServiceCombo().getSelectedEntry() != null ? filters.getServiceCombo().getSelectedEntry().getId() : -1;
		} else {
			itemId = filters.getProductCombo().getSelectedEntry() != null ? filters.getProductCombo().getSelectedEntry().getId() : -1;
		}
		// The id is -1 when no professional is selected.
		final int professionalId = filters.getProfessionalCombo().getSelectedEntry() == null ?-1 : filters.getProfessionalCombo().getSelectedEntry().getId();
		final Vector sales = app.sales.SaleRepository.listSaleItemsReport(filters.getStartDate().getDate(),
				filters.getEndDate().getDate(), filters.getSelectedClientId(), professionalId, filters.getAllRadio().isSelected(),
				filters.getServiceRadio().isSelected(), itemId);
		
		// If the loading thread was interrupted, it returns here, leaving salesTable and the view
		// as they were.
		if (Thread.currentThread().isInterrupted()) return;
		if (sales != null && sales.size() > 0) {
			this.salesTable = new SaleItemsTable(sales);
			if (Thread.currentThread().isInterrupted()) return;
			// Columns 4 and 5 are passed to buildPanel; the flag is true only when the table holds
			// exactly 10000 rows.
			this.showContent(this.salesTable.buildPanel(new SalesItemsLayout(this), new int[] { 4, 5 }), this.salesTable.getRowCount() == 10000);
		} else {
			this.salesTable = null;
			this.showNoResults();
		}
	}
	
	@Override
	public String getSummary() {
		return null;
	}
	
	private FilterPanel createFilters() {
		FilterPanel filters = new FilterPanel();
		filters.addSpacer(10);
		filters.addComponentRow(new TitledPanel("Filtros", new Font("Dialog", Font.BOLD, 16)));
		filters.addDateRangeFilter();
		filters.addEmptyRow();
		filters.addClientFilter();
		filters.addProfessionalFilterDefault();
		filters.addEmptyRow();
		filters.addServiceAndProductFilters();
		Calendar cal = Calendar.getInstance();
		// Default range: today moved back one month to today, both through setStartOfDay. Run on
		// the 15th, it runs from the 15th of the previous month.
		cal.add(Calendar.MONTH, -1);
		Uteis.setStartOfDay(cal);
		filters.getStartDate().setDate(cal.getTime());
		cal = Calendar.getInstance();
		Uteis.setStartOfDay(cal);
		filters.getEndDate().setDate(cal.getTime());
		return filters;
	}
}
