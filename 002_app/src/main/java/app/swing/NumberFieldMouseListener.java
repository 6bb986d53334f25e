/*
 * Lets a press on the disabled number field restore numeric entry by clicking the toggle. It only
 * acts while the toggle is visible, which setEditableState limits to editable mode.
 */
package app.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NumberFieldMouseListener extends MouseAdapter {
	final CepAddressPanel owner;

	NumberFieldMouseListener(CepAddressPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent event) {
		if (owner.clearButton.isVisible()
				&& !owner.numberField.isEnabled()) {
			owner.clearButton.doClick();
		}
	}
}
