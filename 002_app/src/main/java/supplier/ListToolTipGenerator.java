/*
 * Tooltip source for the supplier list: returns the hovered item's text only when it exceeds 30
 * characters, and null otherwise or when no index is found.
 */
package supplier;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class ListToolTipGenerator implements ToolTipTextGenerator {
    final SupplierPanel owner;
    ListToolTipGenerator(SupplierPanel owner) {
        this.owner = owner;
    }
    @Override
    public String getToolTipText2(Point mousePos) {
        int index = owner.supplierList.locationToIndex( mousePos );
        String item = "";
        if ( index >= 0 ) {
            // Appending to an empty string turns the element into its string form.
            item = item+owner.supplierList.getModel().getElementAt(index);
            if ( item.length() > 30 )
                return item;
            else
                return null;
        } else
            return null;
    }
}
