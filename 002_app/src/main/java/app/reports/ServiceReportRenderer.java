/*
 * Renders cells of the service report's column 4: the default renderer fills in the value, then
 * the table's styleCell applies colors, and each "<br>" left in the label text becomes " - ".
 */
package app.reports;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ServiceReportRenderer extends DefaultTableCellRenderer {

	final ServiceReportTable table;

	ServiceReportRenderer(ServiceReportTable serviceReportTable) {
		table = serviceReportTable;
	}

	@Override
	public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasF, int row, int col) {
		JComponent r = (JComponent) super.getTableCellRendererComponent(t, value, isSelected, hasF, row, col);
		
		table.styleCell(r, isSelected, row, col);
		
		if(r instanceof JLabel) {
			((JLabel)r).setText(
				((JLabel)r).getText()
				.replace("<br>", " - ")
				);
		}
		
		return r;
	}
	
}
