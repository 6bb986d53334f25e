/*
 * Action listener that calls editSupplier(null) on the owning supplier panel for every action
 * event.
 */
package supplier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {
    final SupplierPanel owner;
    ClearActionListener(SupplierPanel owner) {
        this.owner = owner;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.editSupplier( null );
    }
}
