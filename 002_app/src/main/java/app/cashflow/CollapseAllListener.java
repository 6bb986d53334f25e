/*
 * Collapses every group of the current tree report when its button is pressed; a flat table or no
 * result is left untouched.
 */
package app.cashflow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CollapseAllListener extends Object implements ActionListener {
    final CashFlowReport2 report;

    CollapseAllListener(CashFlowReport2 report) {
        this.report = report;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if(report.table instanceof TreeReport)
			((TreeReport)report.table).collapseAll();
	}
}
