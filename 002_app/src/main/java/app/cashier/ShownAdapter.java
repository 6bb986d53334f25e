/*
 * Calls the cash drawer panel's refreshState each time the watched component becomes visible,
 * keeping the shown state current.
 */
package app.cashier;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownAdapter extends ComponentAdapter {
	final CashDrawerPanel owner;

	ShownAdapter(CashDrawerPanel cashdrawerpanel) {
		owner = cashdrawerpanel;
	}

	@Override
	public void componentShown(ComponentEvent componentevent) {
		owner.refreshState();
	}
}
