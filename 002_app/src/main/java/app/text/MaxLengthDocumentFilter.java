/*
 * While enabled, refuses with a beep any insert or replace that would leave the document longer
 * than maxLength characters. When disabled, every edit passes through unchanged.
 */
package app.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class MaxLengthDocumentFilter extends ToggleableDocumentFilter
{
	int maxLength;
	boolean debug = false;

	public MaxLengthDocumentFilter(int maxLength) {
		super(true);
		this.maxLength = maxLength;
	}

	public void insertString(DocumentFilter.FilterBypass fb, int offset, String str, AttributeSet attr) throws BadLocationException {
		if (this.debug) {
			System.out.println("in DocumentSizeFilter's insertString method");
		}
		if (getEnabled()) {
			// The length of str is added to the current length. With maxLength 10 and 8 characters
			// present, pasting "abc" gives 11, so the whole paste is refused rather than cut
			// short.
			if ((str == null) || (fb.getDocument().getLength() + str.length() <= this.maxLength))
				super.insertString(fb, offset, str, attr);
			else
				Toolkit.getDefaultToolkit().beep();
		}
		else {
			super.insertString(fb, offset, str, attr);
		}
	}

	public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String str, AttributeSet attr) throws BadLocationException {
		if (this.debug) {
			System.out.println("in DocumentSizeFilter's replace method");
		}
		if (getEnabled()) {
			// The replaced length is removed first. Replacing 3 selected characters of a
			// 10-character document with "xy" gives 10 + 2 - 3 = 9, which passes.
			if ((str == null) || (fb.getDocument().getLength() + str.length() - length <= this.maxLength))
				super.replace(fb, offset, length, str, attr);
			else
				Toolkit.getDefaultToolkit().beep();
		}
		else {
			super.replace(fb, offset, length, str, attr);
		}
	}
}
