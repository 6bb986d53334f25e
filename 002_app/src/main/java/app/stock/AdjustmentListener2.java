/*
 * Listener that StockTable attaches to each row's "Ajuste" button. It holds that row's product id
 * and name, and each click opens a new AdjustmentDialog for them.
 */
package app.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Ajuste" button action; opens the adjustment dialog for the product.
 */
class AdjustmentListener2 implements ActionListener {
    AdjustmentListener2(StockTable stockTable, int i, String s) {
        this.table = stockTable;
        this.productId = i;
        this.productName = s;
    }

    public void actionPerformed(ActionEvent actionevent) {
        (new AdjustmentDialog(productId, productName)).show();
    }

    final int productId;
    final String productName;
    final StockTable table;
}
