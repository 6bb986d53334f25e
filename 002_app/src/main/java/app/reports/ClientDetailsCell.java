/*
 * Opens a non-modal details dialog for one client row, built from the owning table's date range
 * and the row's id, and closes it when the report fires its close property.
 */
package app.reports;

import java.awt.Dimension;

import app.swing.DialogShower;
import app.cells.ImageCell;
import app.MainFrame;

class ClientDetailsCell extends ImageCell
{
	final ClientSalesTable	table;

	ClientDetailsCell(ClientSalesTable clientsalestable, short size, int index, String text, String icon)
	{
		super(size, index, text, icon);
		table = clientsalestable;
	}

	@Override
	public void refresh()
	{
		// A row whose id could not be read holds -1, and that value is passed to the report as
		// -9999.
		int idCli = getIndex() == -1 ? -9999 : getIndex();

		DetailsReport reportProd = new DetailsReport(table.startDate, table.endDate, -1, idCli, true, false, -1);
		reportProd.setCloseButtonVisible(false);

		DialogShower dialog = new DialogShower(reportProd, "Detalhes");
		dialog.getDialog().setModal(false);
		reportProd.addPropertyChangeListener("fechar", new ClientDetailsCloseListener(this, dialog));
		// The width is capped at 900 and the height is 250 plus prepareUpdate(), both kept 80
		// pixels inside the main frame; a 1280x800 frame with 300 from prepareUpdate gives 900 by
		// 550.
		dialog.getDialog().setSize(new Dimension(Math.min(MainFrame.mainFrame.getWidth() - 80, 900), Math.min(MainFrame.mainFrame.getHeight() - 80, 250 + reportProd.prepareUpdate())));
		dialog.getDialog().setLocationRelativeTo(null);
		dialog.getDialog().setVisible(true);
	}
}
