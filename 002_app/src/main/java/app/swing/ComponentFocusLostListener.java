/*
 * Focus listener that hides its AttachedPopup when the watched component loses focus; hide also
 * disposes the popup's dialog.
 */
package app.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ComponentFocusLostListener extends FocusAdapter {
    final AttachedPopup popup;

    ComponentFocusLostListener(AttachedPopup popup) {
        this.popup = popup;
    }

    @Override
    public void focusLost(FocusEvent e) {
        popup.hide();
    }
}
