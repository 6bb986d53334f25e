/*
 * Document filter for the simple dialog's code field. It upper-cases each string typed or pasted
 * before it enters the document, so text read from the field for SerialInfo carries upper-case
 * letters.
 */
package app.license;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

class SimpleUppercaseFilter extends DocumentFilter {

    final SimpleRenewalDialog owner;

    SimpleUppercaseFilter(final SimpleRenewalDialog d1) {
        owner = d1;
    }

    @Override
    public void insertString(DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
        // Conversion uses String.toUpperCase, which follows the JVM default locale.
        fb.insertString(offset, string.toUpperCase(), attr);
    }

    @Override
    public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attr) throws BadLocationException {
        fb.replace(offset, length, text.toUpperCase(), attr);
    }
}
