/*
 * Action listener for the statement's Ok button. It hides and disposes the statement window
 * through DrawerStatementDialog.close().
 */
package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawerCloseListener implements ActionListener {
	final DrawerStatementDialog drawer;

	DrawerCloseListener(DrawerStatementDialog drawerStatementDialog) {
		this.drawer = drawerStatementDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		drawer.close();
	}
}
