/*
 * Action listener that forwards every action event to the owning supplier panel's openSearch.
 */
package supplier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryActionListener implements ActionListener {
    final SupplierPanel owner;
    PrimaryActionListener(SupplierPanel owner) {
        this.owner = owner;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.openSearch();
    }
}
