/*
 * Adds a typed item: an existing active match is only selected, a deleted match is reactivated,
 * otherwise a new row is inserted, and the sorted model gets the entry.
 */
package app.lists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;

class InsertItemListener implements ActionListener
{
	final int id;
  final ListDialog dialog;

  InsertItemListener( ListDialog dialog, int id )
	{
		this.dialog = dialog;
		this.id = id;
	}

	public void actionPerformed( ActionEvent e )
	{
		String result = JOptionPane.showInputDialog( MainFrame.mainFrame, "Insira o nome do novo item:", "Inserir Item", JOptionPane.QUESTION_MESSAGE );

		if ( result != null )
		{
			int existingId = ListDao.findIdByValue( id, result );

			// findIdByValue gives -1 when no row has the same accent-stripped text.
			if ( existingId > 0 )
			{
				// Selecting the stored text rather than the typed one matters when they differ
				// only in accents, such as typed "cafe" against stored "café".
				dialog.list.setSelectedValue( ListDao.getValue( existingId ), true );
				return;
			}

			int deletedId = ListDao.findDeletedId( id, result );

			if ( deletedId > 0 )
			{
				ListDao.reactivateItem( deletedId, result );
				dialog.model.addElement( result );
				dialog.list.setSelectedValue( result, true );
			}
			else
			{
				ListDao.insertItem( id, result );
				dialog.model.addElement( result );
				dialog.list.setSelectedValue( result, true );
			}
		}
	}
}
