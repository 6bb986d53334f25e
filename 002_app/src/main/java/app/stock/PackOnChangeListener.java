/*
 * Repacks the statement dialog whenever the table fires the "needToPack" property change, so the
 * window fits the table's new size.
 */
package app.stock;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PackOnChangeListener implements PropertyChangeListener {

	final StockStatementDialog statement;
	
	PackOnChangeListener(StockStatementDialog statement) {
		this.statement = statement;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		statement.dialog.pack();
	}
}
