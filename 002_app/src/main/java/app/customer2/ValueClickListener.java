/*
 * Mouse handler that starts a record on a given value, but only while the panel is not being
 * edited.
 */
package app.customer2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ValueClickListener extends MouseAdapter {
	final String value;
	final PersonPanel owner;
	
	ValueClickListener(PersonPanel owner, String value) {
		this.owner = owner; this.value = value;
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		if (!owner.editable) {
			// With no current record it creates one from the value; otherwise it opens the current
			// record for editing with that value.
			if (owner.getCurrent() == null)
				owner.createRecord(value);
			else
				owner.editRecord(value);
		}
	}
}
