/*
 * Opens the selected row's details dialog on a left-button double-click in the professional hours
 * table.
 */
package app.reports;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.cells.ImageCell;

class ProfessionalHoursMouseAdapter extends MouseAdapter
{
	final ProfessionalHoursTable	table;

	@Override
	public void mousePressed(MouseEvent me)
	{
		if (me.getClickCount() != 2 || me.getButton() != MouseEvent.BUTTON1)
			return;

			int r = table.getSelectedRow();

			if (r < 0)
				return;

			else
			{
				// This table has ten columns, so the details cell sits at model column 9, not 7;
				// it is mapped to the view index so that reordered columns still resolve.
				Object o = table.getValueAt(r, table.convertColumnIndexToView(9));

				if (o != null && o instanceof ImageCell)
				{
					((ImageCell) o).refresh();
				}
			}
	}

	ProfessionalHoursMouseAdapter(ProfessionalHoursTable professionalhourstable)
	{
		super();
		table = professionalhourstable;
	}
}
