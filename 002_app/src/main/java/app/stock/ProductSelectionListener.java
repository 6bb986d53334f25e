package app.stock;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

import app.catalog.CategoryField;
import app.items.NamedItem;

/**
 * Reloads the statement when another product is chosen, and updates the subtitle, panel visibility
 * and position.
 */
class ProductSelectionListener implements ItemListener {

	final CategoryField productCombo;
	final JPanel noDataPanel, dataPanel, dataPanel2;
	final Component spacer;
	final JPanel dateLabelPanel;
	final StockStatementDialog statement;
	
	ProductSelectionListener(StockStatementDialog statement, 
		CategoryField productCombo, JPanel noDataPanel, 
		JPanel dataPanel, JPanel dataPanel2, 
		Component spacer, JPanel dateLabelPanel) {
		this.statement = statement;
		this.productCombo = productCombo;
		this.noDataPanel = noDataPanel;
		this.dataPanel = dataPanel;
		this.dataPanel2 = dataPanel2;
		this.spacer = spacer;
		this.dateLabelPanel = dateLabelPanel;
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
	
		// Each selection change also fires a DESELECTED event for the old item; only the new
		// selection is handled.
		if(e.getStateChange() == ItemEvent.DESELECTED) {
			return;
		}
		
		NamedItem product = productCombo.getSelectedEntry();
		
		if(product != null) {

			// The row count before the reload tells whether the table just appeared or
			// disappeared.
			int currentRowCount = statement.model != null ? statement.model.getRowCount() : 0;
			
			statement.titleBar.setSubtitle("("+product.getName()+")");
			
			statement.model.setRows(StockMovementDao.loadMovements(product.getId()));
			
			int newRowCount = statement.model != null ? statement.model.getRowCount() : 0;
			
			// atualiza visibilidade do rótulo de alerta
			noDataPanel.setVisible(statement.model != null
					&& statement.model.getRowCount() == 0);
			// atualiza visibilidade do painel de dados
			dataPanel.setVisible(statement.model != null
					&& statement.model.getRowCount() > 0);
			dataPanel2.setVisible(dataPanel.isVisible());
			spacer.setVisible(dataPanel.isVisible());
			dateLabelPanel.setVisible(dataPanel.isVisible());
			// empacota tamanho do diálogo
			statement.dialog.pack();
			// Recenters if the repacked dialog comes within 40 pixels of the bottom of the screen,
			// or if the table switched between empty and filled.
			if (statement.dialog.getLocationOnScreen().y
					+ statement.dialog.getSize().height > Toolkit
					.getDefaultToolkit().getScreenSize().height - 40
					|| // dialogo passou a ultrapassar o final da tela
					currentRowCount == 0 && newRowCount > 0
					|| // aumentou o número de linhas
					currentRowCount > 0 && newRowCount == 0) {
				// diminuiu o número de linhas
				statement.dialog.setLocationRelativeTo(null);
				// fecha e abre novamente o ComboBox para que esteja em uma
				// posição válida
				if (productCombo.isPopupVisible()) {
					// Closing and reopening the popup moves it to the combo's new position.
					productCombo.setPopupVisible(false);
					productCombo.setPopupVisible(true);
				}
			}
		}
	}
}
