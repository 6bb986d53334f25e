/*
 * The dialog's Ok button confirms it, storing the selected item as the result.
 */
package app.lists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener
{
  final ListDialog dialog;

  OkButtonListener(ListDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed( ActionEvent e )
	{
		dialog.confirm();
	}
}
