/*
 * Date-filtered report of withdrawals built on CashBookTable, with an HTML print action and a
 * spreadsheet export action. When dates are missing, the filter defaults to the last month. When
 * con is true the first load waits until the panel is first shown, through
 * WithdrawalsShownListener and the shownOnce flag; otherwise the constructor refreshes at once.
 */
package app.reports;

import java.awt.Font;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import app.excel.ExcelMenuItem;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import uteis.Uteis;

public class WithdrawalsPanel extends ReportPanel {

	CashBookTable dataTable;

	/**
	 * Set by WithdrawalsShownListener so that the deferred first refresh happens a single time.
	 */
	boolean shownOnce = false;

	public WithdrawalsPanel(Date startDate, Date endDate) {
		this(startDate, endDate, false);
	}

	public WithdrawalsPanel(Date startDate, Date endDate, boolean con) {
		super("Sangrias");

		GradientButton printButton = new GradientButton("Imprimir");
		printButton.addActionListener(new WithdrawalsPrintListener(this));
		ExcelMenuItem excelAction = new ExcelMenuItem(new WithdrawalsPrintTask(this));

		Vector controlButtons = new Vector();
		controlButtons.add(printButton);
		controlButtons.add(excelAction);

		FilterPanel filterPanel = buildFilterPanel(startDate, endDate);
		buildLayout(filterPanel, false, controlButtons);

		if (con) {
			addComponentListener(new WithdrawalsShownListener(this));
		} else {
			refresh();
		}
	}

	public boolean canLoad() {
		return true;
	}

	public void loadData() {
		FilterPanel filters = getFilters();
		this.dataTable = new CashBookTable(filters.getStartDate().getDate(), filters.getEndDate().getDate());

		// No rows leaves dataTable null and shows the no-results view; exactly 10000 rows sets the
		// second showContent argument to true.
		if ((this.dataTable == null) || (this.dataTable.getRowCount() <= 0)) {
			this.dataTable = null;
			showNoResults();
		} else {
			WithdrawalsSizeSource sizeSource = new WithdrawalsSizeSource(this);
			// WithdrawalsSizeSource lets the table panel size itself from this panel's available
			// height and content width.
			showContent(this.dataTable.buildPanel(sizeSource, new int[] { 1, 2 }), this.dataTable.getRowCount() == 10000);
		}
	}

	private FilterPanel buildFilterPanel(Date startDate, Date endDate) {
		FilterPanel panel = new FilterPanel();
		panel.addSpacer(10);
		panel.addComponentRow(new TitledPanel("Filtros", new Font("Dialog", 1, 16)));
		panel.addDateRangeFilter();
		panel.addEmptyRow();

		// A missing start date becomes one calendar month before now, moved to the start of that
		// day by Uteis.setStartOfDay.
		if (startDate == null) {
			Calendar start = Calendar.getInstance();
			start.add(Calendar.MONTH, -1);
			Uteis.setStartOfDay(start);
			panel.getStartDate().setDate(start.getTime());
		} else {
			panel.getStartDate().setDate(startDate);
		}

		// A missing end date becomes today at the start of the day.
		if (endDate == null) {
			Calendar end = Calendar.getInstance();
			Uteis.setStartOfDay(end);
			panel.getEndDate().setDate(end.getTime());
		} else {
			panel.getEndDate().setDate(endDate);
		}

		return panel;
	}

	public String getSummary() {
		return null;
	}

}
