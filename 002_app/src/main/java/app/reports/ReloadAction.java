/*
 * Calls ReportPanel.resetState when a button fires, clearing the report state without loading
 * data.
 */
package app.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadAction implements ActionListener {

    final ReportPanel panel;

    ReloadAction(ReportPanel reportpanel) {  
        super();
        panel = reportpanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.resetState();
    }
}
