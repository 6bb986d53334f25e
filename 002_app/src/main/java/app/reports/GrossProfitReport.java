/*
 * Shows gross profit rows as a table. The constructor wires a print button and an Excel item to
 * this panel, builds the layout around createFilters, and then calls refresh. loadData derives an
 * item id from the radios and combos and a professional id, then calls
 * SaleRepository.listSaleItemsReport. The result is wrapped in a SalesTable. grossProfitTable is
 * shared with PrintGrossProfitListener and GrossProfitPrintTask.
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
 * Lucro bruto: total de vendas menos custo de produtos e comissões.
 */
@SuppressWarnings("serial")
public class GrossProfitReport extends ReportPanel {
	/**
	 * Package-private for the print listener and the export task; it is null after a load that
	 * returned no rows.
	 */
	SalesTable grossProfitTable;

	public GrossProfitReport() {
		super("Lucro Bruto", new TitledPanel("Lucro Bruto", "Total de vendas menos custo de produtos e comissões"));
		final GradientButton printButton = new GradientButton("Imprimir");
		printButton.addActionListener(new PrintGrossProfitListener(this));
		final ExcelMenuItem reportAction = new ExcelMenuItem(new GrossProfitPrintTask(this));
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
		// The "all" radio wins first, then the service radio, and otherwise the product combo is
		// used. A chosen radio whose combo has no selection also yields -1.
		if (filters.getAllRadio().isSelected()) {
			itemId = -1;
		} else if (filters.getServiceRadio().isSelected()) {
			itemId = filters.getServiceCombo().getSelectedEntry() != null ? filters.getServiceCombo().getSelectedEntry().getId() : -1;
		} else {
			itemId = filters.getProductCombo().getSelectedEntry() != null ? filters.getProductCombo().getSelectedEntry().getId() : -1;
		}
		// The id is -1 when no professional entry is selected.
		final int professionalId = filters.getProfessionalCombo().getSelectedEntry() == null ?-1 : filters.getProfessionalCombo().getSelectedEntry().getId();
		// Both radio states are passed next to itemId; when neither is selected, itemId came from
		// the product combo.
		final Vector sales = app.sales.SaleRepository.listSaleItemsReport(filters.getStartDate().getDate(),
				filters.getEndDate().getDate(), filters.getSelectedClientId(), professionalId, filters.getAllRadio().isSelected(),
				filters.getServiceRadio().isSelected(), itemId);
		
		if (sales != null && sales.size() > 0) {
			this.grossProfitTable = new SalesTable(sales);
			// Columns 4, 5, 6 and 7 are passed to buildPanel; the flag is true only when the table
			// holds exactly 10000 rows.
			this.showContent(this.grossProfitTable.buildPanel(new GrossProfitLayout(this), new int[]{ 4, 5, 6, 7 }), this.grossProfitTable.getRowCount() == 10000);
		} else {
			this.grossProfitTable = null;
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
		final Calendar cal = Calendar.getInstance();
		// The default range depends on today's day of the month. Before the 10th, it runs from the
		// 1st of this month to today: on the 5th, that is the 1st to the 5th. From the 10th on, it
		// covers the whole previous month: on the 12th, that is the 1st through the last day of
		// last month.
		if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
			cal.set(Calendar.DAY_OF_MONTH, 1);
			Uteis.setStartOfDay(cal);
			filters.getStartDate().setDate(cal.getTime());
			final Calendar cal2 = Calendar.getInstance();
			Uteis.setStartOfDay(cal2);
			filters.getEndDate().setDate(cal2.getTime());
		} else {
			// DAY_OF_MONTH is set to 1 before subtracting a month, so the start never clamps and
			// is always day 1 of the previous month.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.add(Calendar.MONTH, -1);
			Uteis.setStartOfDay(cal);
			filters.getStartDate().setDate(cal.getTime());
			final Calendar cal2 = Calendar.getInstance();
			// Moving to day 1 and then back one day gives the last day of the previous month,
			// whether it has 28, 29, 30 or 31 days.
			cal2.set(Calendar.DAY_OF_MONTH, 1);
			cal2.add(Calendar.DAY_OF_MONTH, -1);
			Uteis.setStartOfDay(cal2);
			filters.getEndDate().setDate(cal2.getTime());
		}
		return filters;
	}
}
