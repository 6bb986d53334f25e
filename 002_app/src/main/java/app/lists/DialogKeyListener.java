/*
 * Pressing Enter in the dialog's list confirms it, taking the selected item as the result.
 */
package app.lists;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DialogKeyListener extends KeyAdapter
{
  final ListDialog dialog;

  DialogKeyListener(ListDialog dialog)
	{
		this.dialog = dialog;
	}

	public void keyPressed( KeyEvent e )
	{
		if ( e.getKeyCode() == KeyEvent.VK_ENTER )
		{
			dialog.confirm();
		}
	}
}
