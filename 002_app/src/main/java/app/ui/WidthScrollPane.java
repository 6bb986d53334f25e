/*
 * Scroll pane whose preferred size follows the given box rather than its view. It is recomputed on
 * every call, so it tracks the box as the box grows.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JScrollPane;

class WidthScrollPane extends JScrollPane {
	final Box box;
	final ServiceProfessionalsPanel owner;

	WidthScrollPane(ServiceProfessionalsPanel owner, Component view, Box box) {
		super(view);
		this.owner = owner;
		this.box = box;
	}

	public Dimension getPreferredSize() {
		Dimension d = box.getPreferredSize();
		// Adds 50 pixels of width and fixes the height at 20, so a 300-wide box asks for 350 by
		// 20.
		return new Dimension(d.width + 50, 20);
	}
	
}
