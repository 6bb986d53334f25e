/*
 * Marks the booking dialog as being edited whenever the mouse is pressed on the component this
 * listener is attached to.
 */
package app.schedule;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FormClickListener   extends MouseAdapter {
    final BookingDialog dialog;

	FormClickListener(BookingDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void mousePressed(MouseEvent me) {
		dialog.setEditing(true);
	}
}
