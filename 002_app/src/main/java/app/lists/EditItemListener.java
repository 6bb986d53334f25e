/*
 * Renames the selected list item: asks for a new name prefilled with the current one, updates the
 * database row matched by the old text, then replaces the entry in the dialog's model.
 */
package app.lists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;

class EditItemListener implements ActionListener
{
	final int id;
  final ListDialog dialog;

  EditItemListener( ListDialog dialog, int id )
	{
		this.dialog = dialog;
		this.id = id;
	}

	public void actionPerformed( ActionEvent e )
	{
		if ( dialog.list.getSelectedIndex() >= 0 )
		{
			String result = (String) JOptionPane.showInputDialog( MainFrame.mainFrame, "Insira o novo nome do item:", "Alterar Item", JOptionPane.QUESTION_MESSAGE, null, null,
					dialog.list.getSelectedValue() );

			// A cancelled prompt returns null and changes nothing.
			if ( result != null )
			{
				ListDao.renameItem( id, "" + (String) dialog.list.getSelectedValue(), result );

				dialog.model.remove( dialog.list.getSelectedIndex() );
				// Removing and re-adding, rather than replacing in place, lets the sorted model
				// put the renamed entry at its new position.
				dialog.model.addElement( result );
				dialog.list.setSelectedValue( result, true );
			}
		}
		else
		{
			JOptionPane.showMessageDialog( MainFrame.mainFrame, "Selecione um item antes." );
		}
	}
}
