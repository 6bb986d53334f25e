/*
 * Opens the selected row's details dialog on a left-button double-click in the professional sales
 * table.
 */
package app.reports;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.cells.ImageCell;

class ProfessionalSalesMouseAdapter extends MouseAdapter
{
	final ProfessionalSalesTable	table;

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
				// The details cell lives at model column 7, which is converted to its view index
				// so that the lookup still works after columns are dragged.
				Object o = table.getValueAt(r, table.convertColumnIndexToView(7));

				if (o != null && o instanceof ImageCell)
				{
					((ImageCell) o).refresh();
				}
			}
	}

	ProfessionalSalesMouseAdapter(ProfessionalSalesTable professionalsalestable)
	{
		super();
		table = professionalsalestable;
	}
}
