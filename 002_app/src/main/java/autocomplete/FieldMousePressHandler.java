/*
 * Toggles the suggestion popup on each mouse press in the editor field, but only while the field
 * is enabled.
 */
package autocomplete;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FieldMousePressHandler extends MouseAdapter {

    final AutoCompleteComboBox owner;

    FieldMousePressHandler(AutoCompleteComboBox combo) {
        super();
        owner = combo;
    }

    public void mousePressed(MouseEvent mouseevent) {
        if(owner.getTextField().isEnabled())
            if(owner.isPopupVisible())
                owner.hidePopup();
            else
                owner.showPopup();
    }
}
