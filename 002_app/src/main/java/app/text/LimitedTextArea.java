/*
 * Text area capped at maxLength characters by a MaxLengthDocumentFilter, with word wrapping on.
 * Tab and Shift+Tab move focus instead of typing.
 */
package app.text;

import javax.swing.JTextArea;
import javax.swing.text.AbstractDocument;

public class LimitedTextArea extends JTextArea {
	public LimitedTextArea(String text, int rows, int columns, int maxLength) {
		super(text, rows, columns);

		setupEditor(maxLength);
	}

	public LimitedTextArea(int rows, int columns, int maxLength)
	{
		super(rows, columns);

		setupEditor(maxLength);
	}

	public LimitedTextArea(int maxLength)
	{
		setupEditor(maxLength);
	}

	public LimitedTextArea(String text, int maxLength) {
		super(text);

		setupEditor(maxLength);
	}

	/**
	 * Installs the filter directly, without carrying over an earlier enabled flag. Each call adds
	 * one more TabFocusKeyAdapter.
	 */
	public void setupEditor(int maxLength)
	{
		((AbstractDocument)getDocument()).setDocumentFilter(new MaxLengthDocumentFilter(maxLength));

		setWrapStyleWord(true);
		setLineWrap(true);

		addKeyListener(new TabFocusKeyAdapter(this));
	}
}
