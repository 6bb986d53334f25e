/*
 * When the booking dialog's phone field loses focus, moves its caret back to position 0 so the
 * field shows the text from its beginning.
 */
package app.schedule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CaretFocusListener   extends FocusAdapter {
	
	final BookingDialog dialog;

	CaretFocusListener(BookingDialog dialog)
	{
		this.dialog = dialog;
	}
	    @Override
		public void focusLost(FocusEvent e){
		dialog.phoneField.setCaretPosition(0);
	}
}
