package app;

import java.awt.Component;

import javax.swing.JTabbedPane;

import app.swing.TabCloseButton;

/**
 * Makes the tab close buttons follow the pane's enabled state.
 */
final class DisableableTabbedPane extends JTabbedPane {
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Reads MainFrame.tabs, not this instance, so it only has an effect when that field is
        // this pane.
        for (int i = 0; i < MainFrame.tabs.getTabCount(); ++i) {
            Component tabComponent = MainFrame.tabs.getTabComponentAt(i);
            if (tabComponent != null && tabComponent instanceof TabCloseButton) {
                ((TabCloseButton) tabComponent).setEnabled(enabled);
            }
        }
    }
}
