/*
 * Runs a deferred search when the editor gains focus, and moves the caret to the start when it
 * loses focus.
 */
package autocomplete;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FieldFocusHandler extends FocusAdapter {

    final AutoCompleteComboBox owner;

    FieldFocusHandler(AutoCompleteComboBox autocompletecombobox) {
        super();
        owner = autocompletecombobox;
    }

    public void focusGained(FocusEvent focusevent) {
        // Cleared before the call so that setTextInternal filters for the current text instead of
        // showing the full list.
        if(owner.pendingSearch) {
            owner.pendingSearch = false;
            owner.setTextInternal(owner.getTextField().getText(), owner.getTextField().getCaretPosition());
        }
    }

    public void focusLost(FocusEvent focusevent) {
        owner.getTextField().setCaretPosition(0);
    }
}
