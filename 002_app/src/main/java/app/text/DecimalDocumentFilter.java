/*
 * While enabled, builds the text the document would hold after each edit. The edit is kept only if
 * that text fits maxLength and isValidDecimal accepts it; otherwise it beeps. When disabled, edits
 * pass through. Grouping separators of the default locale are first turned into its decimal
 * separator, so either key enters the decimal point.
 */
package app.text;

import java.awt.Toolkit;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

import uteis.Uteis;

public class DecimalDocumentFilter extends ToggleableDocumentFilter
{
	private int maxLength;
	/**
	 * Most digits allowed after the decimal separator; the one-argument constructor sets 2.
	 */
	private int decimals;
	private boolean debug = false;

	public DecimalDocumentFilter(int maxLength) {
		this(maxLength, 2);
	}

	public DecimalDocumentFilter(int maxLength, int decimals)
	{
		super(true);
		this.maxLength = maxLength;
		this.decimals = decimals;
	}

	public void insertString(DocumentFilter.FilterBypass fb, int offset, String str, AttributeSet attr) throws BadLocationException
	{
		if (this.debug) {
			System.out.println("in DocumentSizeFilter's insertString method");
		}
		if (getEnabled()) {
			DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
			str = str.replace(symbols.getGroupingSeparator(), symbols.getDecimalSeparator());
			Document doc = fb.getDocument();
			// The candidate text is the prefix up to the offset, then the new text, then the rest,
			// so the checks see the whole result and not just the inserted piece.
			String newString = doc.getText(0, offset) + str + doc.getText(offset, doc.getLength() - offset);
			if ((str == null) || ((newString.length() <= this.maxLength) && (isValidDecimal(newString))))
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
			DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
			if (str != null) {
				str = str.replace(symbols.getGroupingSeparator(), symbols.getDecimalSeparator());
			}
			Document doc = fb.getDocument();
			String newString = doc.getText(0, offset) + str + doc.getText(offset + length, doc.getLength() - (offset + length));
			if ((str == null) || ((newString.length() <= this.maxLength) && (isValidDecimal(newString))))
				super.replace(fb, offset, length, str, attr);
			else
				Toolkit.getDefaultToolkit().beep();
		}
		else {
			super.replace(fb, offset, length, str, attr);
		}
	}

	private boolean isValidDecimal(String str) {
		if (str == null) return false;
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
		// An empty text or a lone separator counts as valid, so the field can be cleared or a
		// value can be started from the separator.
		if ((str.equals("")) || (str.equals("" + symbols.getDecimalSeparator()))) {
			return true;
		}
		// Example with 2 decimals and "." as separator. For "123.456", pos is 3 and 7 - 2 - 1 is
		// 4, so 3 < 4 rejects the third decimal. For "123.45", 3 < 3 is false, so it passes.
		int pos = str.lastIndexOf(symbols.getDecimalSeparator());
		if ((pos != -1) && (pos < str.length() - this.decimals - 1))
			return false;
		// The integer part gets at most maxLength - decimals - 1 characters, which leaves room for
		// the separator and the decimals. With maxLength 8 and 2 decimals, that is 5 digits.
		if ((pos == -1 ? str : str.substring(0, pos)).length() > this.maxLength - this.decimals - 1) {
			return false;
		}
		int len = str.length();
		// Removing every separator shortens the text by the number of separators it held, so a
		// drop of more than one shows there were at least two.
		str = str.replace("" + symbols.getDecimalSeparator(), "");
		// more than one decimal separator
		if (len - 1 > str.length()) {
			return false;
		}
		return Uteis.isNumeric(str);
	}
}
