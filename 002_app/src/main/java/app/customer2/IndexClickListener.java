/*
 * Mouse handler that opens the record for a fixed index when the mouse is pressed.
 */
package app.customer2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class IndexClickListener extends MouseAdapter {
	final int index;
	final PersonPanel owner;
	
	IndexClickListener(PersonPanel panel, int index) {
		this.owner = panel;
		this.index = index;
	}
	
	@Override
	public void mousePressed(MouseEvent e) { owner.editRecord("" + index); }
}
