/*
 * Handles the edit button of MovementTypePanel. It opens the type list dialog seeded with the
 * current selection's text and stores the dialog's result in the panel. It then reloads the combo
 * and selects that result, after the reload so the refreshed items are in place.
 */
package app.movement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditMovementTypesListener implements ActionListener {
	
	final MovementTypePanel panel;
	
	EditMovementTypesListener(MovementTypePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.selectedType = new MovementListDialog("Tipos de Movimento", panel.typeCombo.getSelectedEntry() + "").showAndGet();
		panel.typeCombo.reloadItems();
		panel.typeCombo.requestFocus();
		panel.typeCombo.setSelectedItem(panel.selectedType);
	}
}
