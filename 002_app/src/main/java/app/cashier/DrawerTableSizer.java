/*
 * Size limits for the drawer statement table's scroll area. The height limit is the table's
 * minimum height plus its header and totals table plus 6 pixels, but at most the main frame height
 * minus 250.
 */
package app.cashier;

import java.awt.Toolkit;

import app.MainFrame;
import app.grid.SizeProvider;

class DrawerTableSizer implements SizeProvider {
	DrawerTableSizer(DrawerStatementDialog drawerStatementDialog) {
		this.drawer = drawerStatementDialog;
	}

	final DrawerStatementDialog drawer;

	@Override
	public int getMaxHeight() {
		return Math.min(drawer.table.getMinimumSize().height
				+ drawer.table.getTableHeader().getPreferredSize().height
				+ drawer.table.getTotalsTable().getMinimumSize().height + 6, MainFrame.mainFrame.getHeight() - 250);
	}

	@Override
	public int getMaxWidth() {
		// The screen width is clamped to the range 600 to 900. For example, a 1366-pixel screen
		// gives 900 and a 500-pixel screen gives 600.
		return Math.min(Math.max(600, Toolkit.getDefaultToolkit().getScreenSize().width), 900);
	}
}
