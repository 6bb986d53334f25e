/*
 * Lets Enter or Space on the picker table close its TablePickerDialog, but only while a row is
 * selected; with no selection the key is left to the table.
 */
package app.schedule;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener  extends KeyAdapter {
 
	final TablePickerDialog dialog;

	EnterKeyListener(TablePickerDialog dialog)
	{
this.dialog = dialog;
	}
	
	@Override
	public void keyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ENTER || ke.getKeyCode() == KeyEvent.VK_SPACE) {
			// se o usuário selecionou uma linha, fecha o dialog
			if (dialog.table.getTable().getSelectedRow() >= 0) {
				// Consuming the key stops the table's own key bindings from also acting on it,
				// such as Enter moving the selection to the next row before the dialog closes.
				ke.consume();
				dialog.dispose();
			}
		}
	}
}
