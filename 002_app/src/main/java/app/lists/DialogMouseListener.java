/*
 * A press that is part of a double or longer click confirms the dialog with the current selection.
 */
package app.lists;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DialogMouseListener extends MouseAdapter
{
  final ListDialog dialog;

  DialogMouseListener(ListDialog dialog)
	{
		this.dialog = dialog;
	}

	public void mousePressed( MouseEvent e )
	{
		if ( e.getClickCount() > 1 )
		{
			dialog.confirm();
		}
	}
}
