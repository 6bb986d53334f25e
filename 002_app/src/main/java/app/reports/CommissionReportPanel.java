/*
 * Shows one professional's commission payments for a date range, which defaults to the first of
 * the current month through today. When no professional is chosen, no table is built and the
 * no-results view shows. The report has no summary, so printing and export use the forms without a
 * footer or summary text.
 */
package app.reports;

import java.awt.Font;
import java.util.Calendar;
import java.util.Vector;

import accounttype.AccessControl;
import app.excel.ExcelExport;
import app.excel.ExcelMenuItem;
import app.items.NamedItem;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;
import uteis.Uteis;

/**
 * Relatório das comissões de um profissional no período: valores a processar, pagos e bloqueados.
 */
public class CommissionReportPanel extends ReportPanel {

	CommissionPaymentsTable table;

	public CommissionReportPanel() {
		super("Relatório de Comissões");
		GradientButton printButton = new GradientButton("Imprimir");
		printButton.addActionListener(e -> {
			if (table != null && AccessControl.hasPermission(54, true)) TableHtmlPrinter.printTable(table, getTitle(), new TitledPanel(getTitle()));
		});
		ExcelMenuItem excelMenuItem = new ExcelMenuItem(() -> {
			if (table != null && AccessControl.hasPermission(54, true)) ExcelExport.exportTable(table, getTitle());
		});
		Vector buttons = new Vector();
		buttons.add(printButton);
		buttons.add(excelMenuItem);
		FilterPanel fp = new FilterPanel();
		fp.addSpacer(10);
		fp.addComponentRow(new TitledPanel("Filtros", new Font("Dialog", Font.BOLD, 16)));
		fp.addProfessionalFilter(false);
		fp.addEmptyRow();
		fp.addDateRangeFilter();
		// One calendar serves both dates. It is set to the start of today and stored as the end
		// date before its day is moved to 1, so on the 17th the range runs from the 1st to the
		// 17th.
		Calendar start = Calendar.getInstance();
		Uteis.setStartOfDay(start);
		fp.getEndDate().setDate(start.getTime());
		start.set(Calendar.DAY_OF_MONTH, 1);
		fp.getStartDate().setDate(start.getTime());
		buildLayout(fp, false, buttons);
		refresh();
	}

	@Override
	public void loadData() {
		FilterPanel fp = getFilters();
		NamedItem professional = fp.getProfessionalCombo().getSelectedEntry();
		table = professional == null ? null : new CommissionPaymentsTable(professional.getId(), fp.getStartDate().getDate(), fp.getEndDate().getDate());
		if (table != null && table.getRowCount() > 0) {
			showContent(new ListScrollPane(this, table), table.getRowCount() == 10000);
		} else {
			table = null;
			showNoResults();
		}
	}

	@Override
	public String getSummary() {
		return null;
	}
}
