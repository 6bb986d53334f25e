package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.MainFrame;

/**
 * Resets the report and then closes the tab that is selected.
 */
class ApplyFilterAction implements ActionListener {

    final ReportPanel panel;

    ApplyFilterAction(ReportPanel reportpanel) {
        super();
        panel = reportpanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.close();
        // Runs after close, so the panel is reset before its tab goes away.
        MainFrame.closeSelectedTab();
    }
}
