/*
 * Scroll pane with a fixed preferred height of 26 pixels. It takes its width from the given pane
 * when one is supplied, and otherwise from the given table component.
 */
package app.grid;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class FixedHeightScrollPane extends JScrollPane
{
	final JScrollPane pane;
	final Component table;

	FixedHeightScrollPane(Component table, Component component, JScrollPane pane) {
		super(component);
		this.table = table;
		this.pane = pane;
	}

	public Dimension getPreferredSize() {
		return new Dimension(this.pane == null ? this.table.getPreferredSize().width : this.pane.getPreferredSize().width, 26);
	}
}
