/*
 * Applies the same throttle on the shared lastUpdate field. Presses less than 200 ms apart are
 * consumed, and a release backdates the time by 150 ms so a fresh press needs only 50 ms.
 */
package app.sales;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;

class KeyDebounceAltAdapter extends KeyAdapter {
	final SalesPanel salesPanel;

	KeyDebounceAltAdapter(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void keyPressed(KeyEvent e) {
		long now = Calendar.getInstance().getTimeInMillis();
		if (now - this.salesPanel.lastUpdate < 200L) {
			e.consume();
		} else {
			this.salesPanel.lastUpdate = now;
		}
	}

	public void keyReleased(KeyEvent e) {
		this.salesPanel.lastUpdate = Calendar.getInstance().getTimeInMillis() - 150L;
	}
}
