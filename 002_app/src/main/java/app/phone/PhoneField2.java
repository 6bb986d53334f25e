/*
 * Text field that accepts digits through PhoneKeyFilter and gets a dash inserted through
 * PhoneDocumentListener.
 */
package app.phone;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class PhoneField2
        extends JTextField {
    private boolean mobile;

    public PhoneField2(boolean mobile) {
        super(8);

        this.mobile = mobile;

        addKeyListener(new PhoneKeyFilter(this));
        getDocument().addDocumentListener(new PhoneDocumentListener(this));
    }

    public void formatText() {
        String text = getText();

        if (text != null) {
            String original = text;

            text = text.replaceAll("\\D+", "");

            // The dash goes after 5 digits for mobile numbers or numbers starting with 9,
            // otherwise after 4: 12345678 becomes 1234-5678.
            int dashIndex = (!mobile) && (!text.startsWith("9")) ? 4 : 5;

            if (text.length() >= dashIndex) {
                text = text.substring(0, dashIndex) + "-" + text.substring(dashIndex);
            }

            // The change is deferred because the document is locked during notification; formatted
            // text reformats to itself, so the cycle stops.
            if (!text.equals(getText())) {
                SwingUtilities.invokeLater(new CaretAdjuster(this, text, original, dashIndex));
            }
        }
    }
}
