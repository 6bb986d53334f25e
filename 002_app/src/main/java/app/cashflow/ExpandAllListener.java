/*
 * Expands every group of the current tree report when its button is pressed; a flat table or no
 * result is left untouched.
 */
package app.cashflow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExpandAllListener extends Object implements ActionListener {
    final CashFlowReport2 report;

    ExpandAllListener(CashFlowReport2 report) {
        this.report = report;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if(report.table instanceof TreeReport)
			((TreeReport)report.table).expandAll();
	}
}
