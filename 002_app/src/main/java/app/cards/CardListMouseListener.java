package app.cards;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Double click on the list edits the selected entry.
 */
class CardListMouseListener extends MouseAdapter {

	final CardPanel owner;

	CardListMouseListener(CardPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Only the second click of a series edits; single and triple clicks do not.
		if (e.getClickCount() == 2) {
			owner.editCard(null);
		}
	}
}
