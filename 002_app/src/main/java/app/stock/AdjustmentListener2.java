package app.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Ajuste" button action; opens the adjustment dialog for the product id held in type.
 */
class AdjustmentListener2 implements ActionListener {
    AdjustmentListener2(StockTable stockTable, int i, String s) {
        this.table = stockTable;
        this.type = i;
        this.productName = s;
    }

    public void actionPerformed(ActionEvent actionevent) {
        (new AdjustmentDialog(type, productName)).show();
    }

    final int type;
    final String productName;
    final StockTable table;
}
