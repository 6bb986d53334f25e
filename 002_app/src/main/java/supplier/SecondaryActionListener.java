/*
 * Action listener that forwards every action event to the owning supplier panel's newSupplier.
 */
package supplier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionListener implements ActionListener {
    final SupplierPanel owner;
    SecondaryActionListener(SupplierPanel owner) {
        this.owner = owner;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.newSupplier();
    }
}
