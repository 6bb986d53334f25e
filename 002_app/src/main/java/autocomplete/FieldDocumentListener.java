/*
 * Starts the text-change timer for each insertion or removal in the editor's document, except
 * those made while the combo box is updating its model or setting its text.
 */
package autocomplete;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FieldDocumentListener implements DocumentListener {	// Listener do DocumentEvent

    final AutoCompleteComboBox owner; // Owner

    FieldDocumentListener(AutoCompleteComboBox autocompletecombo) {
        owner = autocompletecombo;
    }

    public void removeUpdate(DocumentEvent documentevent) {
        if(owner.updatingModel || owner.settingText)
            return;
        owner.textChangeAlerter.start();
    }

    /**
     * Attribute changes do not alter the text, so they are ignored.
     */
    public void changedUpdate(DocumentEvent documentevent) {
    }

    public void insertUpdate(DocumentEvent documentevent) {
        if(owner.updatingModel || owner.settingText)
            return;
        owner.textChangeAlerter.start();
    }
}
