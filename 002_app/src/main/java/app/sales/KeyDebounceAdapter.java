/*
 * Throttles held keys through the panel's shared lastUpdate time: a press within 200 ms of it is
 * consumed. A release sets the time 150 ms back, so the next press is accepted after just 50 ms.
 */
package app.sales;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;

class KeyDebounceAdapter extends KeyAdapter {
	final SalesPanel salesPanel;

	KeyDebounceAdapter(SalesPanel salesPanel) {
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
