/*
 * Keeps the statement dialog sized to its table. Each "resize" property change fired by the table
 * repacks the window and centers it over the main frame again.
 */
package app.cashier;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.MainFrame;

class DrawerResizeListener implements PropertyChangeListener {
	DrawerResizeListener(DrawerStatementDialog drawerStatementDialog) {
		this.drawer = drawerStatementDialog;
	}

	final DrawerStatementDialog drawer;

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Pack comes before centering, because the location is computed from the new size.
		drawer.window.pack();
		drawer.window.setLocationRelativeTo(MainFrame.mainFrame);
	}
}
