/*
 * Shows a modal OK/Cancel prompt with a message above one limited text field. It returns the
 * field's text on OK. The field is made once in the constructor, so calling ask again shows the
 * text left from the last time.
 */
package app.swing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import app.text.LimitedTextField;

/**
 * Asks the user for one value, typed in a field limited as a LimitedTextField is.
 */
public class InputDialog {

    private final Component owner;
    private final String message;
    private final String title;
    private final LimitedTextField field;

    public InputDialog(Component owner, String message, String title, int columns, int maxLength, boolean charLimit, boolean isCurrency) {
        this.owner = owner;
        this.message = message;
        this.title = title;
        this.field = new LimitedTextField(columns, maxLength, charLimit, isCurrency);
    }

    /** The typed text, or null when the dialog is cancelled. */
    public String ask() {
        JPanel panel = new JPanel(new BorderLayout(0, 5));
        panel.add(new JLabel(message), BorderLayout.NORTH);
        panel.add(field, BorderLayout.CENTER);
        // The field asks for focus once the dialog's window contains it, so the user can type
        // without clicking into it first.
        field.addAncestorListener(new AncestorListener() {
            public void ancestorAdded(AncestorEvent e) {
                field.requestFocusInWindow();
            }

            public void ancestorRemoved(AncestorEvent e) {
            }

            public void ancestorMoved(AncestorEvent e) {
            }
        });
        int option = JOptionPane.showConfirmDialog(owner, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        // Cancel and closing the window both give null; OK with an empty field gives an empty
        // string.
        return option == JOptionPane.OK_OPTION ? field.getText() : null;
    }
}
