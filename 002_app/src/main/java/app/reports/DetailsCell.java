/*
 * Opens a non-modal details dialog for the service report's period when refreshed, and closes it
 * through CloseDialogListener once the report fires its "fechar" property.
 */
package app.reports;

import java.awt.Dimension;

import app.swing.DialogShower;
import app.cells.ImageCell;
import app.MainFrame;

class DetailsCell extends ImageCell {
	
	final ServiceReportTable table; 
	
	DetailsCell(ServiceReportTable table,short column, int id,String value,String imageFilename) {
		super(column,id,value,imageFilename);
		this.table = table;
	}

	@Override
	public void refresh() {

		
		DetailsReport report = new DetailsReport(table.startDate,table.endDate,-1,-1,false,true,getIndex());
		report.setCloseButtonVisible(false);
		DialogShower shower = new DialogShower(report,"Detalhes");
		shower.getDialog().setModal(false);
		
		report.addPropertyChangeListener("fechar", new CloseDialogListener(this, shower));
		// Height is 250 plus the value prepareUpdate returns, capped at the main window height
		// less 80; width is the main window width less 80, but at most 900.
		shower.getDialog().setSize(new Dimension(Math.min(MainFrame.mainFrame.getWidth() - 80, 900), Math.min(MainFrame.mainFrame.getHeight() - 80, 250 + report.prepareUpdate())));
		shower.getDialog().setLocationRelativeTo(null);
		
		shower.getDialog().setVisible(true);
		
	}
	
}
