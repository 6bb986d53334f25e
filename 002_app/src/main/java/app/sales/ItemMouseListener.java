/*
 * Mouse handling for one item button: hovering paints the text blue, and leaving restores the
 * look-and-feel button colour. A release selects the item through the panel only when the click
 * count is 1, so the second release of a double click (count 2) does not select it twice.
 */
package app.sales;

import java.awt.Color;

import javax.swing.UIManager;

import app.items.NamedItem;

class ItemMouseListener extends java.awt.event.MouseAdapter {

	private final app.swing.GradientButton button;
	private final NamedItem item;
	private final boolean selectMode, serviceMode, productMode;
	private final QuickEntryPanel panel;

	ItemMouseListener(QuickEntryPanel panel, app.swing.GradientButton button, NamedItem item, boolean selectMode, boolean serviceMode, boolean productMode) {
		this.panel = panel;
		this.button = button;
		this.item = item;
		this.selectMode = selectMode;
		this.serviceMode = serviceMode;
		this.productMode = productMode;
	}

	@Override
	public void mouseEntered(java.awt.event.MouseEvent evt) {
		button.setForeground(Color.BLUE);
	}

	@Override
	public void mouseExited(java.awt.event.MouseEvent evt) {
		button.setForeground(UIManager.getColor("Button.foreground"));
	}

	@Override
	public void mouseReleased(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() == 1) {
			panel.onItemSelected(button, item, selectMode, serviceMode, productMode);
		}
	}

}
