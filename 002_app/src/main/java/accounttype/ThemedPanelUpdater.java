package accounttype;

import java.awt.Color;

import javax.swing.UIManager;

import app.Theme;
import app.text.LimitedTextArea;

/**
 * Text area that reapplies its background after look-and-feel changes.
 */
class ThemedPanelUpdater extends LimitedTextArea {

	final UserPanel dialog;

	ThemedPanelUpdater(UserPanel _dialog, int rows, int columns, int textSize) {
		super(rows, columns, textSize);
		dialog = _dialog;
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// updateUI can run from the superclass constructor, before dialog and its area are
		// assigned, hence the null checks.
		if(dialog != null && dialog.observationArea != null) {
			dialog.observationArea.setBackground(!dialog.allowEdit ? (Color) UIManager.get("Panel.background") : Theme.fieldBackground);
		}
	}

}
