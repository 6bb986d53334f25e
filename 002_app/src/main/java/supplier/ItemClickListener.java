/*
 * Mouse listener bound to one text value: on a press, and only while the owner panel is not
 * editable, it calls addSupplier with the text when no supplier is set, else editSupplier.
 */
package supplier;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ItemClickListener extends MouseAdapter {
    final String text;
    final SupplierPanel owner;
    ItemClickListener(SupplierPanel owner, String text) {
        this.owner = owner;
        this.text = text;
    }
    @Override
    public void mousePressed(MouseEvent evt) {
        if ( !owner.editable ) {
            if ( owner.getSupplier() == null ) {
                owner.addSupplier(text);
            } else {
                owner.editSupplier(text);
            }
        }
    }
}
