/*
 * Shows the UserPanel's e-mail and CPF rows only when extra fields are requested and the selected
 * account type has id 1, and hides them otherwise. When the rows are shown, their labels are
 * padded with an extra blank line. The enclosing dialog is then re-packed to fit.
 */
package accounttype;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class ExtraFieldsToggleAction implements ActionListener {

	final UserPanel dialog;
	final boolean showExtraFields;

	ExtraFieldsToggleAction(UserPanel _dialog, boolean _showExtraFields) {
		dialog = _dialog;
		showExtraFields = _showExtraFields;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// False when the combo has no selected entry, so both rows are hidden in that case.
		boolean profMedico = dialog.accountTypeCombo.getSelectedEntry() != null && dialog.accountTypeCombo.getSelectedEntry().getId() == 1;

		dialog.emailLabel.setText("<html><b>E-mail pessoal:</b>" + (showExtraFields && profMedico ? "<br>&nbsp;" : "") + "</html>");
		dialog.cpfLabel.setText("<html><b>CPF:</b>" + (showExtraFields && profMedico ? "<br>&nbsp;" : "") + "</html>");

		dialog.emailPanel.setVisible(showExtraFields && profMedico);
		dialog.cpfPanel.setVisible(showExtraFields && profMedico);

		// Walks up the parent chain to the nearest JDialog; if there is none, nothing is packed.
		Container parent = dialog.getParent();
		while(parent != null && !(parent instanceof JDialog)) {
			parent = parent.getParent();
		}

		if(parent != null && parent instanceof JDialog) {
			((JDialog) parent).pack();
		}
	}

}
