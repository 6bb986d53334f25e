/*
 * Sums the Money values in model column 1 of the payments table, converted to its view index. It
 * writes the sum to the total label, prefixed with the default locale's currency symbol.
 */
package commission;

import java.text.DecimalFormatSymbols;

import uteis.Money;

class TotalUpdater implements Runnable {
    
    final PaymentsPanel owner;

    TotalUpdater(PaymentsPanel panel) {
        owner = panel;
    }

    @Override
    public void run() {
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
        Money sum = new Money(0L);
        for (int i = 0; i < owner.table.getRowCount(); i++) {
            sum = sum.add((Money)owner.table.getValueAt(i, owner.table.convertColumnIndexToView(1)));
        }
        owner.totalLabel.setText("Total:  " + dfs.getCurrencySymbol() + " " + sum);
    }
}
