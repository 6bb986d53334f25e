/*
 * Whenever the combo is resized, keeps the edit button as tall as the combo without changing the
 * button's preferred width.
 */
package app.movement;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter {
	
	final MovementTypePanel panel;

	ResizeListener(MovementTypePanel panel) {
		this.panel = panel;
	} 

	@Override 
	public void componentResized(ComponentEvent e) { 
		// Both sizes are set: the preferred size survives later layouts, and setSize takes effect
		// at once.
		panel.editButton.setPreferredSize(new Dimension(panel.editButton.getPreferredSize().width, panel.typeCombo.getSize().height)); 
		panel.editButton.setSize(new Dimension(panel.editButton.getPreferredSize().width, panel.typeCombo.getSize().height)); 
	}
}
