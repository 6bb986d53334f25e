/*
 * Closes and disposes the statement dialog when the close button is pressed.
 */
package app.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatementCloseListener implements ActionListener {

	final StockStatementDialog statement;
	
	StatementCloseListener(StockStatementDialog statement) {
		this.statement = statement;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		statement.close();
	}
}
