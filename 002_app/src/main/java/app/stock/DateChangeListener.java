package app.stock;

import java.awt.Toolkit;
import java.util.Date;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import calendar.DateChooser;

/**
 * Filters the statement from the typed start date and repacks the dialog.
 */
class DateChangeListener implements DocumentListener {
	
	final DateChooser dateField;
	final StockStatementDialog statement;
	/**
	 * The last date applied; the table is filtered only when the parsed date actually changes.
	 */
	private Date lastDate;
	
	DateChangeListener(StockStatementDialog statement, DateChooser dateField) {
		this.statement = statement;
		this.dateField = dateField;
		this.lastDate = null;
	}
	
	private void onDateChanged() {
		
		// Ignores edits that leave the parsed date unchanged, such as partial text that is still
		// invalid while lastDate is null.
		if(statement.model != null && (dateField.getDate() != null 
				&& (lastDate == null || ! lastDate.equals(dateField.getDate())) 
				|| dateField.getDate() == null && lastDate != null)) {
				
			lastDate = dateField.getDate();
			
			// guarda o número de linhas atual do modelo
			int currentRowCount = statement.model != null ? statement.model.getRowCount() : 0;
			
			// atualiza modelo de acordo com data selecionada
			statement.model.setDate(lastDate);
			
			int newRowCount = statement.model != null ? statement.model.getRowCount() : 0;
			
			statement.dialog.pack();
			// Same recentering rule as when the product changes: near the bottom of the screen, or
			// the table switching between empty and filled.
			if(statement.dialog.getLocationOnScreen().y + statement.dialog.getSize().height > Toolkit.getDefaultToolkit()
					.getScreenSize().height - 40
					|| // dialogo passou a ultrapassar o final da tela
					currentRowCount == 0 && newRowCount > 0
					|| // aumentou o número de linhas
					currentRowCount > 0 && newRowCount == 0) {
				// diminuiu o número de linhas
				statement.dialog.setLocationRelativeTo(null);
			}
		}
	}

	
	public void removeUpdate(DocumentEvent e) {
		onDateChanged();
	}

	
	public void insertUpdate(DocumentEvent e) {
		onDateChanged();
	}

	
	public void changedUpdate(DocumentEvent e) {
		onDateChanged();
	}
}
