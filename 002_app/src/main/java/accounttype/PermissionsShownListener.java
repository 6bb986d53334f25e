/*
 * Keeps a PermissionsPanel up to date. Each time the panel is shown, its permissions are reloaded.
 * Each resize while it is visible revalidates its scroll pane, so the height cap based on the
 * frame is applied again.
 */
package accounttype;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PermissionsShownListener extends ComponentAdapter {

	final PermissionsPanel panel;

	PermissionsShownListener(PermissionsPanel _panel) {
		panel = _panel;
	}

	@Override
	public void componentShown(ComponentEvent e) {
		panel.refresh();
	}

	@Override
	public void componentResized(ComponentEvent e) {
		if(e.getComponent().isVisible()) {
			panel.scroll.revalidate();
		}
	}

}
