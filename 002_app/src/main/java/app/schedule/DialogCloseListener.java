package app.schedule;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {
	
	final TablePickerDialog dialog;

	DialogCloseListener(TablePickerDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public void windowClosing(WindowEvent arg0) {
		// quando o dialog está fechando, cancelamos
		dialog.table.getTable().getSelectionModel().clearSelection();
	} 
} // fim da classe DialogCloseListener
