/*
 * Prints the statement table as HTML with the title "Extrato de Estoque", passing the title bar
 * along, but only when AccessControl grants permission 35.
 */
package app.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccessControl;
import uteis.TableHtmlPrinter;

class StatementPrintListener implements ActionListener {

	final StockStatementDialog statement;
	
	StatementPrintListener(StockStatementDialog statement) {
		this.statement = statement;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		if(!AccessControl.hasPermission(35, 
			true)) {
			return;
		}
		
		TableHtmlPrinter.printTable(statement.model, "Extrato de Estoque",
			statement.titleBar);
	}
}
