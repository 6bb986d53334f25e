/*
 * Handles a search that found no exact hit. It first tries the exact formatted name, then the
 * first suggestion, and otherwise tells the user in a message that names the panel's role.
 */
package app.customer2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.swing.AttachedPopup;

class NotFoundListener implements PropertyChangeListener {
	final TodosAutoCompleteField picker;
	final AttachedPopup dialog;
	final PersonPanel owner;
	
	NotFoundListener(PersonPanel panel,
		TodosAutoCompleteField picker,
		AttachedPopup dialog) {
		this.owner = panel;
		this.picker = picker;
		this.dialog = dialog;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		Professional person = DaoCliProf.findByNomeFormat(
			owner.client, picker.getText2());
		
		if (person != null) {
			// Selecting by name and then scrolling to the selected index makes the matched entry
			// visible in the list.
			owner.list.setSelectedValue(person.getName(), true);
			owner.list.ensureIndexIsVisible(owner.list.getSelectedIndex());
		} else {
			if (picker.getItemCount() > 0) {
				// With no exact match, the first suggestion is selected as the closest choice.
				owner.list.setSelectedValue(picker.getItemAt(0), true);
				owner.list.ensureIndexIsVisible(owner.list.getSelectedIndex());
			} else {
				JOptionPane.showMessageDialog(MainFrame.mainFrame,
					owner.roleTitle + " não encontrado:\n\"" + picker.getText2() + "\"",
					owner.roleTitle + " não encontrado",
					JOptionPane.INFORMATION_MESSAGE);
			}
		}
		
		// Reached in every branch, so the popup always closes and focus always returns to the
		// list.
		dialog.hide();
		owner.list.requestFocus();
	}
}
