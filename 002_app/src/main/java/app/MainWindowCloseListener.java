/*
 * Handles the main window's close button. It does nothing while MainFrame.loaded is true, which
 * ShutdownWithWarningTask sets when shutdown starts, or while the glass pane is visible.
 */
package app;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import app.reports.ReportPanel;

final class MainWindowCloseListener extends WindowAdapter {
    @Override
    public void windowClosing(WindowEvent event) {
        if (!MainFrame.loaded && !MainFrame.mainFrame.getGlassPane().isVisible()) {
            // Every open ReportPanel tab is closed before MainFrame.exit is called.
            for (int i = 0; i < MainFrame.tabs.getTabCount(); ++i) {
                Component componente = MainFrame.tabs.getComponentAt(i);
                if (componente instanceof ReportPanel) {
                    ((ReportPanel) componente).close();
                }
            }

            MainFrame.exit(true, true);
        }
    }
}
