/*
 * Focus listener on an autocomplete combo's text field; when that field loses focus, it hides and
 * disposes the AttachedPopup.
 */
package app.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PopupFocusLostListener extends FocusAdapter {
    final AttachedPopup popup;

    PopupFocusLostListener(AttachedPopup popup) {
        this.popup = popup;
    }

    @Override
    public void focusLost(FocusEvent e) {
        popup.hide();
    }
}
