/*
 * Handles navigation keys in the editor and records each pressed key for TypedTextAlerter; typed
 * characters start that alerter's timer.
 */
package autocomplete;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FieldKeyHandler extends KeyAdapter {

    final AutoCompleteComboBox owner;

    FieldKeyHandler(AutoCompleteComboBox autocompletecombobox) {
        super();
        owner = autocompletecombobox;
    }

    public void keyPressed(KeyEvent keyevent) {
        owner.lastKeyEvent = keyevent;
        int i = keyevent.getKeyCode();
        // Enter (key code 10), with an empty field and one visible suggestion, copies that
        // suggestion into the field.
        if(i == 10 && owner.getModel().getSize() == 1 && owner.getText2().length() == 0 && owner.isPopupVisible()) {
            owner.setSelectedIndex(-1);
            owner.getTextField().setText((String)owner.getModel().getElementAt(0));
        } else
        if(i == 39) {
            if(owner.getModel().getSize() == 1 && owner.getTextField().getCaretPosition() == owner.getTextField().getText().length() && owner.isPopupVisible()) {
                keyevent.consume();
                owner.setSelectedIndex(0);
            } else
            if(owner.getSelectedIndex() != -1 && owner.getTextField().getCaretPosition() == owner.getTextField().getText().length() && owner.isPopupVisible()) {
                keyevent.consume();
                owner.hidePopup();
            }
        } else
        if(i == 38 && owner.isPopupVisible() && owner.getSelectedIndex() <= 0)
            owner.hidePopup();
    }

    public void keyTyped(KeyEvent keyevent) {
        owner.typedTextAlerter.start();
    }
}
