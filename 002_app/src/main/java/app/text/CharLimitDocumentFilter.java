/*
 * While enabled, accepts an insert only if Uteis.isNumeric accepts the text and the document stays
 * within maxLength characters. Edits that fail these checks are dropped with a beep. When
 * disabled, every edit passes through, and a null string is never checked.
 */
package app.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import uteis.Uteis;

public class CharLimitDocumentFilter extends ToggleableDocumentFilter
{
	int maxLength;
	boolean debug = false;

	public CharLimitDocumentFilter(int maxLength) {
		super(true);
		this.maxLength = maxLength;
	}

	public void insertString(DocumentFilter.FilterBypass fb, int offset, String str, AttributeSet attr) throws BadLocationException {
		if (this.debug) {
			System.out.println(
					"in DocumentSizeFilter's insertString method");
		}
		if (getEnabled()) {
			if ((str == null) || ((fb.getDocument().getLength() + str.length() <= this.maxLength) && (Uteis.isNumeric(str))))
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
			System.out.println(
					"in DocumentSizeFilter's replace method");
		}
		if (getEnabled()) {
			// The removed length is subtracted before the check. With maxLength 5, a full document
			// and two characters selected, typing "12" gives 5 + 2 - 2 = 5 and is accepted. The
			// empty string is allowed so that a selection can be deleted.
			if ((str == null) || ((fb.getDocument().getLength() + str.length() - length <= this.maxLength) && ((Uteis.isNumeric(str)) || (str.equals("")))))
				super.replace(fb, offset, length, str, attr);
			else
				Toolkit.getDefaultToolkit().beep();
		}
		else {
			super.replace(fb, offset, length, str, attr);
		}
	}
}
