/*
 * Mouse listener for a DraggableDialog that restores the default cursor on entry and records each
 * press point.
 */
package app.swing;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DialogPressListener extends MouseAdapter
{
	final DraggableDialog dialog;

	DialogPressListener(DraggableDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	public void mouseEntered(MouseEvent e)
	{
		dialog.setCursor(Cursor.getDefaultCursor());
	}
	
	
	public void mousePressed(MouseEvent e)
	{
		// Point in dialog coordinates that DialogDragListener measures drag offsets from.
		dialog.dragOrigin = e.getPoint();
		dialog.getComponentAt(dialog.dragOrigin);
	}
}
