/*
 * Watches the PhoneField's input and moves focus on once a prefix is complete: two digits not
 * starting with 0, or three starting with 0, in which case the zero is dropped afterwards.
 */
package app.phone;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PhoneAdvanceListener
        implements DocumentListener {
    final PhoneField owner;

    PhoneAdvanceListener(PhoneField phoneField) {
        owner = phoneField;
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
    }

    @Override
    public void insertUpdate(DocumentEvent event) {
        advanceFocus();
    }

    @Override
    public void changedUpdate(DocumentEvent event) {
        advanceFocus();
    }

    private void advanceFocus() {
        String text = owner.input.getText();

        if ((text.length() == 2) && (!text.startsWith("0"))) {
            owner.input.transferFocus();
        } else if ((text.length() == 3) && (text.startsWith("0"))) {
            owner.input.transferFocus();

            // Deferred because a document cannot be changed from inside its own listener.
            SwingUtilities.invokeLater(new StripLeadingZeroTask(this, text));
        }
    }
}
