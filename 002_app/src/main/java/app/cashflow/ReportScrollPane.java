/*
 * Scroll pane whose preferred size follows the report's table, capped by the space the report
 * panel offers.
 */
package app.cashflow;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class ReportScrollPane extends JScrollPane {
    final CashFlowReport2 report;

    ReportScrollPane(CashFlowReport2 report, Component clientComponent) {
        super(clientComponent);
        this.report = report;
    }

    @Override
    public  Dimension getPreferredSize()
		{
			// Example: a table 460 high with a 36-pixel header wants 499; with 400 available and a
			// content width of 900, the result is 750 by 400.
			int pref = report.table.getMinimumSize().height + report.table.getHeader().getPreferredSize().height + 3;
			int costPref = 750;
			return new Dimension(Math.min(report.getContentPanel().getSize().width-10, costPref),Math.min(pref, report.getAvailableHeight()));
		}
}
