package app.customer2;

import java.awt.Color;

import javax.swing.UIManager;

import app.Theme;
import app.text.LimitedTextArea;

/**
 * Notes area that reapplies its editable or read-only background whenever the look and feel
 * reinstalls the UI.
 */
class ThemedComponent extends LimitedTextArea {
	final PersonPanel owner;
	
	ThemedComponent(PersonPanel owner, int cols, int rows, int limit) {
		super(cols, rows, limit); this.owner = owner;
	}
	
	@Override
	public void updateUI() {
		super.updateUI();
		// updateUI runs from the superclass constructor before owner and notesArea are set, hence
		// the null checks.
		if (owner != null && owner.notesArea != null)
			owner.notesArea.setBackground(!owner.editable ?
				(Color)UIManager.get("Panel.background") : Theme.editableBackground);
	}
}
