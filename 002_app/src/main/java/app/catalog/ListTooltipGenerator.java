/*
 * Gives the item list a tooltip with the full text of the entry under the pointer, only for
 * entries longer than 30 characters.
 */
package app.catalog;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class ListTooltipGenerator implements ToolTipTextGenerator {
    final ItemEditPanel panel;
     ListTooltipGenerator(ItemEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public String getToolTipText2(Point location) {
        // locationToIndex gives -1 for an empty list, so no element is read then.
        int index = panel.itemList.locationToIndex(location);
        if (index >= 0) {
            String itemName = "" + panel.itemList.getModel().getElementAt(index);
            // A 31-character name gets a tooltip; one of 30 characters does not.
            if (itemName.length() > 30) {
                return itemName;
        }
        }
        return null;
     }
}
