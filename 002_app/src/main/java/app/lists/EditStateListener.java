/*
 * Opens the list editor when the combo's edit entry becomes selected.
 */
package app.lists;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EditStateListener implements ItemListener
{
  final ListField panel;

  EditStateListener(ListField panel)
	{
		this.panel = panel;
	}

	public void itemStateChanged( ItemEvent e )
	{
		// Without this, moving away from the edit entry would fire a deselection for it and open
		// the dialog again.
		if ( e.getStateChange() == ItemEvent.DESELECTED )
		{
			return;
		}

		if ( (e.getItem() + "").equals( "- Editar -" ) )
		{
			panel.editItem();
		}
	}
}
