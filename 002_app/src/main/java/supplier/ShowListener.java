/*
 * Reloads the panel's supplier names each time the panel becomes visible, keeping the current
 * selection where it still exists.
 */
package supplier;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShowListener extends ComponentAdapter {

    final SupplierPanel parent;

    ShowListener(SupplierPanel parent) {
        this.parent = parent;
    }

    @Override
    public void componentShown(ComponentEvent evt) {
        parent.reloadList();
    }
}
