/*
 * Deletes the item selected in the list dialog after a yes/no confirmation, first in the database
 * through ListDao and then from the dialog's model; with nothing selected it only shows a message.
 */
package app.lists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;

class DeleteItemListener implements ActionListener
{
	final int id;
  final ListDialog dialog;

  DeleteItemListener( ListDialog dialog, int id )
	{
		this.dialog = dialog;
		this.id = id;
	}

	public void actionPerformed( ActionEvent e )
	{
		if ( dialog.list.getSelectedIndex() >= 0 )
		{
			String sel = (String) dialog.list.getSelectedValue() + "";

			int result = JOptionPane.showConfirmDialog( MainFrame.mainFrame, "Tem certeza que deseja excluir o item \"" + sel + "\" ?", "Confrimação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );

			if ( result == JOptionPane.YES_OPTION )
			{
				// The row is found by the selected text, accent-stripped, within list id, not by
				// its position in the list.
				ListDao.deleteItem( ListDao.findIdByValue( id, sel ) );

				dialog.model.remove( dialog.list.getSelectedIndex() );
				// Clearing the selection leaves no stale index pointing at the removed row.
				dialog.list.setSelectedIndex( -1 );
			}
		}
		else
		{
			JOptionPane.showMessageDialog( MainFrame.mainFrame, "Selecione um item antes." );
		}
	}
}
