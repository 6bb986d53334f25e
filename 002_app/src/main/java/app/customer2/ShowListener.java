/*
 * Reloads the panel's list every time the component is shown.
 */
package app.customer2;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShowListener extends ComponentAdapter {
	final PersonPanel owner;
	ShowListener(PersonPanel owner) { this.owner = owner; }
	
	@Override
	public void componentShown(ComponentEvent e) { owner.refreshList(); }
}
