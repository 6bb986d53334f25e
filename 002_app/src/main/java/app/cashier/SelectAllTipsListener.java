package app.cashier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllTipsListener implements ActionListener {

    final TipDistributionDialog owner;

    SelectAllTipsListener(TipDistributionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        for (int i = 0; i < owner.table.getRowCount(); i++) {
            // JTable.setValueAt takes a view column index, so model column 0 is converted in case
            // the columns were moved.
            owner.table.setValueAt(new Boolean(true), i, owner.table.convertColumnIndexToView(0));
        }
    }
}
