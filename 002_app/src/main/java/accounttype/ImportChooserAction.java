/*
 * Opens a ChoiceDialog. When it returns a name, reloads the panel's professional combo and selects
 * that name in it.
 */
package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.customer2.ChoiceDialog;

class ImportChooserAction implements ActionListener {

	final UserPanel dialog;

	ImportChooserAction(UserPanel _dialog) {
		dialog = _dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		String customer = new ChoiceDialog(false, "").showDialog();
		if(customer != null) {
			// The items are reloaded before selecting, so the combo's list is current when the
			// name is looked up.
			dialog.professionalCombo.reloadItems();
			dialog.professionalCombo.setSelectedItem(customer);
		}
	}

}
