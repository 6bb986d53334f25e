package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Periodic timer callback that syncs the {@link ProgressPanel} display
 * with the {@link ProgressState} static state.
 * <p>
 * Other code updates {@link ProgressState}; this listener samples the
 * state every 100ms and updates the Swing components, so that any
 * {@link TaskFrame}, {@link TaskOverlay}, or standalone
 * {@link ProgressFrame} showing this panel reflects the latest values.
 */
class ProgressSyncListener implements ActionListener {
    final ProgressPanel panel;

    ProgressSyncListener(ProgressPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Every field is compared first, so unchanged state does not fire size-change events every
        // 100 ms.
        if (!panel.messageText.getTitle().equals(ProgressState.getTitle())) {
            // ProgressState's getters may replace the stored title and subtitle while the hang
            // flag file exists.
            panel.setTitle(ProgressState.getTitle());
        }
        if (!panel.messageText.getSubtitle().equals(ProgressState.getSubtitle())) {
            panel.setSubtitle(ProgressState.getSubtitle());
        }
        // If ProgressState.getStatus returns null, equals is false on every tick and setStatus
        // fires each time.
        if (!panel.statusLabel.getText().equals(ProgressState.getStatus())) {
            panel.setStatus(ProgressState.getStatus());
        }
        if (panel.progressBar.getValue() != ProgressState.getProgress()) {
            // Written straight to the bar, so the clamping in ProgressPanel.setProgress does not
            // apply.
            panel.progressBar.setValue(ProgressState.getProgress());
        }
        if (panel.progressBar.isIndeterminate() != ProgressState.isIndeterminate()) {
            // Unlike ProgressPanel.setIndeterminate, this does not toggle the painted percentage
            // string.
            panel.progressBar.setIndeterminate(ProgressState.isIndeterminate());
        }
        if (panel.progressBar.isVisible() != ProgressState.isProgressVisible()) {
            // Visibility is compared on the bar alone, because setContentVisible switches the bar,
            // row and status panel together.
            panel.setContentVisible(ProgressState.isProgressVisible());
        }
    }
}
