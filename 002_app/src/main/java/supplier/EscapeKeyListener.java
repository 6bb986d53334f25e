/*
 * Escape handler for the supplier panel: when the autocomplete's suggestion list is hidden, it
 * hides the attached popup and gives focus back to the supplier list.
 */
package supplier;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.swing.AttachedPopup;

class EscapeKeyListener extends KeyAdapter {
    final SupplierAutoComplete popup;
    final AttachedPopup callback;
    final SupplierPanel owner;
    EscapeKeyListener(SupplierPanel owner, SupplierAutoComplete popup, AttachedPopup callback) {
        this.owner = owner;
        this.popup = popup;
        this.callback = callback;
    }
    @Override
    public void keyPressed(KeyEvent evt) {
        // While the suggestions are showing, Escape is ignored here.
        if ( evt.getKeyCode() == KeyEvent.VK_ESCAPE && !popup.isPopupVisible() ) {
            callback.hide();
            owner.supplierList.requestFocus();
        }
    }
}
