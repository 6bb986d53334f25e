/*
 * Listener that StockTable attaches to each row's "Extrato" button. On each click it loads that
 * product's movements from StockMovementDao, so the statement reflects the data at the moment of
 * the click.
 */
package app.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import app.MainFrame;

/**
 * "Extrato" button action. The product id selects the movements to load.
 */
class StatementListener implements ActionListener {
    StatementListener(StockTable stockTable, int i, String s) {
        this.table = stockTable;
        this.productId = i;
        this.productName = s;
    }

    public void actionPerformed(ActionEvent actionevent) {
        Vector vector = StockMovementDao.loadMovements(productId);
        // When no movements exist, an information message replaces the dialog, so
        // StockStatementDialog is only built with a non-empty vector.
        if (vector.size() > 0)
            (new StockStatementDialog(productId, productName, vector)).show();
        else
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Não há movimentações de estoque para o produto selecionado.",
                    "Mensagem", JOptionPane.INFORMATION_MESSAGE);
    }

    final int productId;
    final String productName;
    final StockTable table;
}
