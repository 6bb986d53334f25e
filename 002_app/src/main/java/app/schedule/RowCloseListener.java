package app.schedule;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener que trata o evento de o usuário fechar o dialog usando o botão 'X'
 *
 */
class RowCloseListener   extends WindowAdapter {
	final BookingDialog dialog;

	RowCloseListener(BookingDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public void windowClosing(WindowEvent we) {
		// The window close button goes through the dialog's own close logic rather than disposing
		// directly.
		dialog.close();
	}
}
