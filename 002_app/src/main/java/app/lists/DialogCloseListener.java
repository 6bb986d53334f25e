/*
 * Closing the dialog window goes through confirm, so the current selection still becomes the
 * result.
 */
package app.lists;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter
{
  final ListDialog dialog;

  DialogCloseListener(ListDialog dialog)
	{
		this.dialog = dialog;
	}

	public void windowClosing( WindowEvent e )
	{
		dialog.confirm();
	}
}
