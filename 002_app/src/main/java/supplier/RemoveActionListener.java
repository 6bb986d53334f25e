/*
 * Action listener that forwards every action event to the owning supplier panel's deleteSupplier.
 */
package supplier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveActionListener implements ActionListener {
    final SupplierPanel owner;
    RemoveActionListener(SupplierPanel owner) {
        this.owner = owner;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.deleteSupplier();
    }
}
