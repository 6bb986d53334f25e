package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.MainFrame;

/**
 * Applies the filter and then closes the tab that is selected.
 */
class ApplyFilterAction implements ActionListener {

    final ReportPanel panel;

    ApplyFilterAction(ReportPanel reportpanel) {
        super();
        panel = reportpanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.applyFilter();
        // Runs after applyFilter, so the filter is applied before its tab goes away.
        MainFrame.closeSelectedTab();
    }
}
