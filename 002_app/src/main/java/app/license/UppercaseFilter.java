/*
 * Upper-cases text typed or pasted into the code field of RenewalDialog2. Both insertString and
 * replace convert before handing the text to the bypass, so no lower-case letter reaches the
 * document through them.
 */
package app.license;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

class UppercaseFilter extends DocumentFilter {

    final RenewalDialog2 owner;

    UppercaseFilter(final RenewalDialog2 d1) {
        owner = d1;
    }

    @Override
    public void insertString(DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
        fb.insertString(offset, string.toUpperCase(), attr);
    }

    @Override
    public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attr) throws BadLocationException {
        // Upper-casing follows the JVM default locale, as with insertString.
        fb.replace(offset, length, text.toUpperCase(), attr);
    }
}
