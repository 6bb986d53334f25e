package app;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tracks the previous selection, and after a tab is removed selects it again, clamped to the last
 * tab.
 */
final class TabChangeListener implements ChangeListener {
    @Override
    public void stateChanged(ChangeEvent e) {
        int newTabCount = MainWindow.tabs.getTabCount();
        // When a tab was closed, go back to the previously selected tab
        if (newTabCount < MainWindow.pendingCount) {
            if (MainWindow.openTabCount >= newTabCount) {
                // Example: the previous index was 4 and 4 tabs remain, so index 3 is selected.
                MainWindow.openTabCount = newTabCount - 1;
            }

            MainWindow.tabs.setSelectedIndex(MainWindow.openTabCount);
            MainWindow.savedTabCount = MainWindow.openTabCount;
        } else {
            MainWindow.openTabCount = MainWindow.savedTabCount;
            MainWindow.savedTabCount = MainWindow.tabs.getSelectedIndex();
        }

        MainWindow.pendingCount = newTabCount;
    }
}
