package app.swing;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DialogDragListener extends MouseMotionAdapter
{
	final DraggableDialog dialog;

	DialogDragListener(DraggableDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	public void mouseDragged(MouseEvent e)
	{
		int thisX = dialog.getLocation().x;
		int thisY = dialog.getLocation().y;
		if (dialog.dragOrigin != null)
		{
			// Determine how much the mouse moved since the initial click
			int xMoved = (thisX + e.getX()) - (thisX + dialog.dragOrigin.x);
			int yMoved = (thisY + e.getY()) - (thisY + dialog.dragOrigin.y);

			// Move frame to this position
			dialog.setLocation(thisX + xMoved, thisY + yMoved);
		}
	}
}
