/*
 * Clicking the field's edit button opens the list dialog through the field's editItem.
 */
package app.lists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditButtonListener implements ActionListener
{
  final ListField panel;

  EditButtonListener(ListField panel)
	{
		this.panel = panel;
	}

	public void actionPerformed( ActionEvent e )
	{
		panel.editItem();
	}
}
