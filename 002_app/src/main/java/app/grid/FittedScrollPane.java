/*
 * Scroll pane that prefers a width of 400 pixels. Its preferred height is the sales history
 * table's minimum height plus its header height plus 3, capped at 200 pixels below the main
 * frame's height.
 */
package app.grid;

import app.sales.SalesHistoryTable;
import app.MainFrame;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class FittedScrollPane extends JScrollPane
{
	final SalesHistoryTable dataTable;
	final Component table;

	FittedScrollPane(Component table, Component component, SalesHistoryTable dataTable) {
		super(component);
		this.table = table;
		this.dataTable = dataTable;
	}

	public Dimension getPreferredSize() {
		int prefH = this.dataTable.getMinimumSize().height + this.dataTable.getTableHeader().getPreferredSize().height + 3;
		return new Dimension(400, Math.min(prefH, MainFrame.mainFrame.getHeight() - 200));
	}
}
