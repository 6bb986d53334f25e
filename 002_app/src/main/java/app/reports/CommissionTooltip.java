/*
 * Supplies tooltip text for the commission table. It maps the mouse point to a model row and
 * column and reads the matching payment from the table's entries. Columns 4 and 5 show the
 * payment's report, column 6 its block reason, and column 7 its detail text as a bullet list. Any
 * other cell falls back to the table's default tooltip.
 */
package app.reports;

import app.swing.ToolTipTextGenerator;
import commission.Payment;

class CommissionTooltip implements ToolTipTextGenerator {
	
	final CommissionPaymentsTable table;
	final int variant;
	
	CommissionTooltip(CommissionPaymentsTable table, int variant){
		this.table = table;
		this.variant = variant;
	}
	
	@Override
	public String getToolTipText2(java.awt.Point p){
		int view = table.rowAtPoint(p);
		int row = table.convertRowIndexToModel(view);
		int colView = table.columnAtPoint(p);
		int col = table.convertColumnIndexToModel(colView);
		
		if(col == 4 || col == 5){
			Payment payment = (Payment)table.entries.get(row);
			return payment.buildReport(false, variant);
		}else if(col == 6){
			return ((Payment)table.entries.get(row)).getBlockReason();
		}else if(col == 7){
			String text = ((Payment)table.entries.get(row)).getDetail();
			if(text != null){
				// The detail is split on a comma with two whitespace characters on each side; for
				// example 'a  ,  b' becomes '- a' and '- b' on two lines. With only one part no
				// list is built, and the default tooltip is used.
				String[] toolTip = text.split("\\s\\s,\\s\\s");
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
