/*
 * Key listener that turns Tab in a LimitedTextArea into focus traversal, going backward when Shift
 * is held. Consuming the event stops the text area from handling the key itself.
 */
package app.text;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TabFocusKeyAdapter extends KeyAdapter
{
	final LimitedTextArea textArea;

	TabFocusKeyAdapter(LimitedTextArea textArea)
	{
		this.textArea = textArea;
	}

	public void keyPressed(KeyEvent e) {
		// 9 = Tab: move focus instead of inserting a tab character
		if (e.getKeyCode() == 9) {
			e.consume();
			if (e.isShiftDown())
				this.textArea.transferFocusBackward();
			else
				this.textArea.transferFocus();
		}
	}
}
