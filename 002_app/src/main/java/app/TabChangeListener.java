/*
 * Tracks tab selection history in MainFrame fields. pendingCount is the last tab count,
 * savedTabCount the current selection and openTabCount the previous one. When the count drops, the
 * previous selection is restored and clamped to the last valid index.
 */
package app;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener {
    @Override
    public void stateChanged(ChangeEvent e) {
        int newTabCount = MainFrame.tabs.getTabCount();
        // When a tab was closed, go back to the previously selected tab
        if (newTabCount < MainFrame.pendingCount) {
            // Example: a user on tab 1 opens tab 4 of 5, then closes it. The count drops to 4,
            // openTabCount is 1, and tab 1 is selected. Had openTabCount been 4, it would be
            // clamped to 3.
            if (MainFrame.openTabCount >= newTabCount) {
                MainFrame.openTabCount = newTabCount - 1;
            }

            MainFrame.tabs.setSelectedIndex(MainFrame.openTabCount);
            MainFrame.savedTabCount = MainFrame.openTabCount;
        } else {
            // On a plain selection change, the old current selection becomes the previous one and
            // the new index is saved.
            MainFrame.openTabCount = MainFrame.savedTabCount;
            MainFrame.savedTabCount = MainFrame.tabs.getSelectedIndex();
        }

        MainFrame.pendingCount = newTabCount;
    }
}
