/*
 * After typing, filters the suggestions again for the field's text at the caret, using the last
 * key pressed to skip keys that need no search.
 */
package autocomplete;

import java.awt.Color;

import uteis.TimedAction;

class TypedTextAlerter extends TimedAction {

    final AutoCompleteComboBox owner;

    TypedTextAlerter(AutoCompleteComboBox autocompletecombobox, int i, int j) {
        super(i, j);
        owner = autocompletecombobox;
    }

    protected void onElapsed() {
        if(owner.lastKeyEvent == null)
            return;
        // Ctrl+A and Ctrl+C (key codes 65, 67) select or copy without changing the text; Enter
        // (10) and Escape (27) are skipped too.
        if(owner.lastKeyEvent.isControlDown() && (owner.lastKeyEvent.getKeyCode() == 65 || owner.lastKeyEvent.getKeyCode() == 67))
            return;
        String s = owner.getTextField().getText();
        if(owner.lastKeyEvent.getKeyCode() == 10 || owner.lastKeyEvent.getKeyCode() == 27)
            return;
        // An emptied field closes the popup and restores the full list; passing null to applyModel
        // leaves the text as it is.
        if(s.length() == 0) {
            owner.hidePopup();
            owner.applyModel(owner.buildModel(null), null);
            owner.getTextField().setForeground(Color.black);
            return;
        } else {
            owner.setTextInternal(s, owner.getTextField().getCaretPosition());
            return;
        }
    }
}
