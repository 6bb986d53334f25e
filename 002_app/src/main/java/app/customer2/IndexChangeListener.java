/*
 * Property listener that opens the record for one fixed index when the watched property changes.
 */
package app.customer2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class IndexChangeListener implements PropertyChangeListener {
	final int index;
	final PersonPanel owner;
	
	IndexChangeListener(PersonPanel panel, int index) {
		this.owner = panel;
		this.index = index;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// The index is passed as text; for example, index 3 becomes "3".
		owner.editRecord("" + index);
	}
}
