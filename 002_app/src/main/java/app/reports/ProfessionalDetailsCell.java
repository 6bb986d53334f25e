/*
 * Opens a non-modal details dialog for one professional's sales row, using the owning table's
 * dates, and closes it when the report fires its close property.
 */
package app.reports;

import java.awt.Dimension;

import app.swing.DialogShower;
import app.cells.ImageCell;
import app.MainFrame;

class ProfessionalDetailsCell extends ImageCell
{
	final ProfessionalSalesTable	table;

	ProfessionalDetailsCell(ProfessionalSalesTable professionalsalestable, short size, int index, String text, String icon)
	{
		super(size, index, text, icon);
		table = professionalsalestable;
	}

	@Override
	public void refresh()
	{
		// An id that could not be read arrives as -1 and is sent as -9999; the id goes in the
		// third argument, where the client cell passes -1.
		int idProf = getIndex() == -1 ? -9999 : getIndex();

		DetailsReport reportProd = new DetailsReport(table.startDate, table.endDate, idProf, -1, false, false, -1);
		reportProd.setCloseButtonVisible(false);

		DialogShower dialog = new DialogShower(reportProd, "Detalhes");
		dialog.getDialog().setModal(false);
		reportProd.addPropertyChangeListener("fechar", new ProfessionalDetailsCloseListener(this, dialog));
		// The width is the smaller of 900 and the frame width minus 80, and the height the smaller
		// of 250 plus prepareUpdate() and the frame height minus 80.
		dialog.getDialog().setSize(new Dimension(Math.min(MainFrame.mainFrame.getWidth() - 80, 900), Math.min(MainFrame.mainFrame.getHeight() - 80, 250 + reportProd.prepareUpdate())));
		dialog.getDialog().setLocationRelativeTo(null);
		dialog.getDialog().setVisible(true);
	}
}
