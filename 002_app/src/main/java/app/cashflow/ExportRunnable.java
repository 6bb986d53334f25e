/*
 * Exports the current report to Excel with the summary line as its footer, picking the flat or
 * tree exporter by the table's type. It returns without exporting when the AccessControl
 * permission check fails, and does nothing when no table exists.
 */
package app.cashflow;

import accounttype.AccessControl;
import app.excel.ExcelExport;

class ExportRunnable extends Object implements Runnable {
    final CashFlowReport2 report;

    ExportRunnable(CashFlowReport2 report) {
        this.report = report;
    }

    @Override
    public void run() {
        boolean isAdmin= AccessControl.hasPermission(54,true);
					if (!isAdmin)
					  return;
					if(report.table instanceof ReportTable)
						ExcelExport.exportTableWithFooter((ReportTable)report.table, "Fluxo de Caixa",report.getSummary());
					else if(report.table instanceof TreeReport)
						ExcelExport.exportTreeTableWithFooter((TreeReport)report.table, "Fluxo de Caixa",report.getSummary());
		
	}
}
