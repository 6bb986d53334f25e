/*
 * Scroll pane sized to the statement table: 780 wide, and as tall as the table plus its header
 * plus 3, capped at the main frame height minus 250.
 */
package app.stock;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

import app.MainFrame;

class StatementScrollPane extends JScrollPane {
	
	final StockStatementDialog statement;
	
	StatementScrollPane(StockStatementDialog statement, Component comp) {
		
		super(comp);
		this.statement = statement;
	}
	
	@Override
	public Dimension getPreferredSize() {

		// E.g. 400 + 20 + 3 = 423, but a main frame 600 high caps it at 350.
		int height = statement.model.getMinimumSize().height
				+ statement.model.getTableHeader().getPreferredSize().height
				+ 3;

		return new Dimension(780, Math.min(height, MainFrame.mainFrame
				.getHeight() - 250));
	}
}
