/*
 * Handles the Cancel button of a TablePickerDialog: it clears the picker table's row selection,
 * then disposes the dialog, so the table is left with no selected row.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener do botão Cancelar
 *
 */
class CancelButtonListener  implements ActionListener {
	final TablePickerDialog dialog;

	CancelButtonListener(TablePickerDialog dialog)
	{
	this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent ae) {
		// botão Cancelar
		dialog.table.getTable().getSelectionModel().clearSelection();
		dialog.dispose();
	} 
}
