/*
 * Escape action installed by DraggableDialog; it disposes the dialog only while the dialog's
 * closeOnEscape flag is true at the moment the key fires.
 */
package app.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EscapeListener implements ActionListener
{
	final DraggableDialog dialog;

	EscapeListener(DraggableDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent evt)
	{
		if (dialog.closeOnEscape) dialog.dispose();
	}
}
