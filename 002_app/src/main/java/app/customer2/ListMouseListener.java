package app.customer2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Double click on the list edits the selected entry.
 */
class ListMouseListener extends MouseAdapter {

	final PersonPanel owner;

	ListMouseListener(PersonPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			owner.editRecord(null);
		}
	}
}
