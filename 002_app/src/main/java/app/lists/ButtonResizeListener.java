/*
 * Keeps the edit button as tall as the combo box: each time the combo is resized, the button gets
 * the combo's current height and keeps its own width.
 */
package app.lists;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ButtonResizeListener extends ComponentAdapter
{
  final ListField panel;

  ButtonResizeListener(ListField panel)
	{
		this.panel = panel;
	}

	public void componentResized( ComponentEvent e )
	{
		panel.editButton.setPreferredSize( new Dimension( panel.editButton.getPreferredSize().width, panel.combo.getSize().height ) );
		// Setting the actual size as well applies the new height at once instead of waiting for
		// the next layout.
		panel.editButton.setSize( new Dimension( panel.editButton.getPreferredSize().width, panel.combo.getSize().height ) );
	}
}
