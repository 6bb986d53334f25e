/*
 * Opens a non-modal details dialog for one product row, using the owning table's date range and
 * the row's id, and closes it when the report fires its close property.
 */
package app.reports;

import java.awt.Dimension;

import app.swing.DialogShower;
import app.cells.ImageCell;
import app.MainFrame;

class ProductDetailsCell extends ImageCell
{
	final ProductSalesTable	table;

	ProductDetailsCell(ProductSalesTable productsalestable, short size, int index, String text, String icon)
	{
		super(size, index, text, icon);
		table = productsalestable;
	}

	@Override
	public void refresh()
	{
		// The product id goes in the last argument unchanged, so a row whose id could not be read
		// passes -1 there.
		DetailsReport reportProd = new DetailsReport(table.startDate, table.endDate, -1, -1, false, false, getIndex());
		reportProd.setCloseButtonVisible(false);

		DialogShower dialog = new DialogShower(reportProd, "Detalhes");
		dialog.getDialog().setModal(false);
		reportProd.addPropertyChangeListener("fechar", new ProductDetailsCloseListener(this, dialog));
		// The dialog is capped at 900 wide and grows with prepareUpdate() plus 250 in height,
		// always 80 pixels inside the main frame.
		dialog.getDialog().setSize(new Dimension(Math.min(MainFrame.mainFrame.getWidth() - 80, 900), Math.min(MainFrame.mainFrame.getHeight() - 80, 250 + reportProd.prepareUpdate())));
		dialog.getDialog().setLocationRelativeTo(null);
		dialog.getDialog().setVisible(true);
	}
}
