/*
 * Reformats the PhoneField2 text after each insertion or attribute change; deletions are left
 * alone, so a removed dash is not restored immediately.
 */
package app.phone;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PhoneDocumentListener
        implements DocumentListener {
    final PhoneField2 owner;

    PhoneDocumentListener(PhoneField2 phoneField) {
        owner = phoneField;
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
    }

    @Override
    public void insertUpdate(DocumentEvent event) {
        owner.formatText();
    }

    @Override
    public void changedUpdate(DocumentEvent event) {
        owner.formatText();
    }
}
