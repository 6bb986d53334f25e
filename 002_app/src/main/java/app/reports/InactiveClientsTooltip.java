/*
 * Tooltip source for the inactive clients table. Over model column 1 it reads the model value as
 * text; when the value holds several parts joined by '  |  ', it shows them as an HTML bullet
 * list. Otherwise the table's default tooltip is used.
 */
package app.reports;

import app.swing.ToolTipTextGenerator;

class InactiveClientsTooltip implements ToolTipTextGenerator {
	
	final InactiveClientsTable table;
	
	InactiveClientsTooltip(InactiveClientsTable table){
		this.table = table;
	}
	
	@Override
	public String getToolTipText2(java.awt.Point p){
		int view = table.rowAtPoint(p);
		int row = table.convertRowIndexToModel(view);
		int colView = table.columnAtPoint(p);
		int col = table.convertColumnIndexToModel(colView);
	
		if(col == 1){
			String text = ""+table.getDataModel().getValueAt(row, col);
			if(text != null){
				// For example, 'a  |  b  |  c' yields three parts and a tooltip with '- a', '- b'
				// and '- c' on separate lines.
				String[] toolTip = text.split("\\s\\s\\|\\s\\s");
				if(toolTip.length > 1){
					String string = "<html>- "+toolTip[0];
					for(int i=1; i<toolTip.length; i++){
						string += "<br>- "+toolTip[i];
					}
					string += "</html>";
					return string;
				}
			}
		}
		return table.tooltipAt(p);
	}
}
