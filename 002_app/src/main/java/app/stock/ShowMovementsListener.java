/*
 * Opens the stock statement for the dialog's selected product, passing its id, name and loaded
 * movements. If no movement list is loaded, the user is asked to pick a product and focus moves to
 * the product combo; an empty list gets a nothing-to-show message instead.
 */
package app.stock;

import app.MainFrame;

import javax.swing.JOptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inner listener: movements view
 */
class ShowMovementsListener implements ActionListener {

    final StockMovementDialog dialog;

    ShowMovementsListener(final StockMovementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    // -------------------------------- Events --------------------------------

    @Override
    public void actionPerformed(final ActionEvent e) {
        // A null list is treated as no product selected, which is a different case from a product
        // that has no movements.
        if (this.dialog.productMovements != null) {
            if (this.dialog.productMovements.size() > 0) {
                new StockStatementDialog(
                        this.dialog.selectedId,
                        this.dialog.selectedName,
                        this.dialog.productMovements).show();
                // Once show() returns, the product data is reloaded and the last-cost label
                // refreshed, so the form is not left with the values it had before the statement.
                this.dialog.loadSelectedProduct();
                this.dialog.updateLastCostLabel();
            } else {
                JOptionPane.showMessageDialog(MainFrame.mainFrame,
                        "Não há movimentações de estoque para o produto selecionado.",
                        "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Selecione o produto antes.", "Mensagem",
                    JOptionPane.INFORMATION_MESSAGE);
            this.dialog.productCombo.requestFocus();
        }
    }

}
