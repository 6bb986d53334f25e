/*
 * Ticks the checkbox in model column 0 for every row of the cheques table and then the fiados
 * table. convertColumnIndexToView finds where that column currently sits, so this still works
 * after the user reorders columns.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllListener implements ActionListener {
    final DebtDialog owner;

    SelectAllListener(DebtDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        for (int i = 0; i < owner.chequesTable.getRowCount(); i++)
            owner.chequesTable.setValueAt(new Boolean(true), i, owner.chequesTable.convertColumnIndexToView(0));
        for (int i = 0; i < owner.fiadosTable.getRowCount(); i++)
            owner.fiadosTable.setValueAt(new Boolean(true), i, owner.fiadosTable.convertColumnIndexToView(0));
    }
}
