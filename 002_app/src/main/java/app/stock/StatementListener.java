package app.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import app.MainFrame;

/**
 * "Extrato" button action. The int field holds the product id and selects the movements to load.
 */
class StatementListener implements ActionListener {
    StatementListener(StockTable stockTable, int i, String s) {
        this.table = stockTable;
        this.type = i;
        this.productName = s;
    }

    public void actionPerformed(ActionEvent actionevent) {
        Vector vector = StockMovementDao.loadMovements(type);
        // Shows a message instead of an empty statement when the product has no movements.
        if (vector.size() > 0)
            (new StockStatementDialog(type, productName, vector)).show();
        else
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Não há movimentações de estoque para o produto selecionado.",
                    "Mensagem", JOptionPane.INFORMATION_MESSAGE);
    }

    final int type;
    final String productName;
    final StockTable table;
}
