package app.cashier;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listener que recarrega o painel a cada exibição, exceto na primeira.
 */
class FirstShowListener extends ComponentAdapter {
	final CashierPanel window;
	FirstShowListener( CashierPanel window ) {
		this.window = window;
	}

	/**
	 * The first show only sets the flag, since the panel was just built with fresh data. Every
	 * later show calls refresh.
	 */
	@Override
	public void componentShown( ComponentEvent e ) {
		if ( window.initialized )
			window.refresh();
		else
			window.initialized = true;
	}
}
