/*
 * Opens a non-modal details dialog for one row of the professional hours table, with that table's
 * dates and the row's professional id, and closes it on the report's close property.
 */
package app.reports;

import java.awt.Dimension;

import app.swing.DialogShower;
import app.cells.ImageCell;
import app.MainFrame;

class ProfessionalHoursDetailsCell extends ImageCell
{
	final ProfessionalHoursTable	table;

	ProfessionalHoursDetailsCell(ProfessionalHoursTable professionalhourstable, short size, int index, String text, String icon)
	{
		super(size, index, text, icon);
		table = professionalhourstable;
	}

	@Override
	public void refresh()
	{
		// An unread id of -1 is sent to the report as -9999.
		int idProf = getIndex() == -1 ? -9999 : getIndex();

		// The call matches the professional sales cell except that the sixth argument is true.
		DetailsReport reportProd = new DetailsReport(table.startDate, table.endDate, idProf, -1, false, true, -1);
		reportProd.setCloseButtonVisible(false);

		DialogShower dialog = new DialogShower(reportProd, "Detalhes");
		dialog.getDialog().setModal(false);
		reportProd.addPropertyChangeListener("fechar", new ProfessionalHoursDetailsCloseListener(this, dialog));
		// The size is capped at 900 wide and at 80 pixels inside the main frame, and the height
		// follows 250 plus prepareUpdate().
		dialog.getDialog().setSize(new Dimension(Math.min(MainFrame.mainFrame.getWidth() - 80, 900), Math.min(MainFrame.mainFrame.getHeight() - 80, 250 + reportProd.prepareUpdate())));
		dialog.getDialog().setLocationRelativeTo(null);
		dialog.getDialog().setVisible(true);
	}
}
