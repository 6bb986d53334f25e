/*
 * Escape handler for the search field that hides the attached search popup and returns focus to
 * the list.
 */
package app.customer2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.swing.AttachedPopup;

class EscapeKeyListener extends KeyAdapter {
	final TodosAutoCompleteField picker;
	final AttachedPopup dialog;
	final PersonPanel owner;
	
	EscapeKeyListener(PersonPanel panel,
		TodosAutoCompleteField picker,
		AttachedPopup dialog) {
		this.owner = panel;
		this.picker = picker;
		this.dialog = dialog;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// While the picker's own suggestion popup is showing, Escape is left alone here, and
			// the search popup stays open.
			if (!picker.isPopupVisible())
			{
				dialog.hide();
				owner.list.requestFocus();
			}
		}
	}
}
