/*
 * Recomputes the total of ticked rows in both tables and writes it into the owner's label. For
 * each row whose model column 0 holds true, it adds the Money in model column 2, mapping both
 * columns through convertColumnIndexToView. For example, ticked cheques of 50 and 30 plus one
 * ticked fiado of 20 give 100.
 */
package app.payment;

import java.text.DecimalFormatSymbols;

import uteis.Money;

class UpdateTotalRunnable implements Runnable {
    final DebtDialog owner;

    UpdateTotalRunnable(DebtDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DecimalFormatSymbols s = DecimalFormatSymbols.getInstance();
        Money sum = new Money(0L);
        for (int i = 0; i < owner.chequesTable.getRowCount(); i++)
            if (((Boolean) owner.chequesTable.getValueAt(i, owner.chequesTable.convertColumnIndexToView(0))).booleanValue()) {
                sum = sum.plus((Money) owner.chequesTable.getValueAt(i, owner.chequesTable.convertColumnIndexToView(2)));
            }
        for (int i = 0; i < owner.fiadosTable.getRowCount(); i++)
            if (((Boolean) owner.fiadosTable.getValueAt(i, owner.fiadosTable.convertColumnIndexToView(0)))
                    .booleanValue()) {
                sum = sum.plus((Money) owner.fiadosTable.getValueAt(i,
                        owner.fiadosTable.convertColumnIndexToView(2)));
            }
        // The currency symbol comes from the default locale's DecimalFormatSymbols and is placed
        // before the sum's string form.
        owner.totalLabel.setText("Total Selecionado:  " + s.getCurrencySymbol() + " " + sum);
    }
}
