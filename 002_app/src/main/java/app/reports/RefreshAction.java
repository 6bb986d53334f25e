/*
 * Calls ReportPanel.refresh when a button fires. It is the action listener for the refresh
 * control.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAction implements ActionListener {

    final ReportPanel panel;

    RefreshAction(ReportPanel reportpanel) {
        super();
        panel = reportpanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.refresh();
    }
}
