/*
 * Keyboard handling for one item button in the quick-entry row. Enter or Space, on release,
 * selects the item through the panel. Arrows and Tab move focus between the buttons of the current
 * page, and at a page edge Right and Left click the next or previous page button instead. It
 * relies on firstFocusIndex, lastFocusIndex and hasMoreItems being kept current by
 * updateFocusBounds.
 */
package app.sales;

import app.items.NamedItem;

class ItemKeyListener extends java.awt.event.KeyAdapter {

	private final app.swing.GradientButton button;
	private final NamedItem item;
	private final boolean selectMode, serviceMode, productMode;
	private final int index;
	private final QuickEntryPanel panel;

	ItemKeyListener(QuickEntryPanel panel, app.swing.GradientButton button, NamedItem item, boolean selectMode, boolean serviceMode, boolean productMode, int index) {
		this.panel = panel;
		this.button = button;
		this.item = item;
		this.selectMode = selectMode;
		this.serviceMode = serviceMode;
		this.productMode = productMode;
		this.index = index;
	}

	@Override
	public void keyReleased(java.awt.event.KeyEvent evt) {
		// Key codes 10 and 32 are Enter and Space.
		if (evt.getKeyCode() == 10 || evt.getKeyCode() == 32) {
			panel.onItemSelected(button, item, selectMode, serviceMode, productMode);
		}
	}

	// Each item takes four components in the panel: button, strut, bullet and strut.
	@Override
	public void keyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == 39) {
			// Right arrow (39): unless this is the last fully visible button, focus moves to the
			// next button four components on. At the row's end it pages forward, but only when
			// items remain past it.
			if (index * 4 != panel.lastFocusIndex) {
				panel.itemsPanel.getComponent(index * 4 + 4).requestFocus();
				panel.updateFocusBounds();
			} else if (panel.hasMoreItems) {
				panel.nextButton.doClick();
			}
		} else if (evt.getKeyCode() == 37) {
			// Left arrow mirrors Right: it steps back four components, or pages back when this is
			// the first button and the page does not start at component 0.
			if (index * 4 != panel.firstFocusIndex) {
				panel.itemsPanel.getComponent(index * 4 - 4).requestFocus();
				panel.updateFocusBounds();
			} else if (panel.pageStart != 0) {
				panel.prevButton.doClick();
			}
		} else if (evt.getKeyCode() == 38) {
			panel.serviceToggleButton.requestFocus();
		} else if (evt.getKeyCode() == 9) {
			// Tab arrives here because the buttons are built with focus traversal keys disabled.
			// It moves within the page and hands focus out of the row only from the first or last
			// button.
			if (evt.isShiftDown()) {
				if (button != panel.itemsPanel.getComponent(panel.firstFocusIndex)) {
					panel.itemsPanel.getComponent(index * 4 - 4).requestFocus();
				} else {
					panel.itemsPanel.getComponent(panel.firstFocusIndex).transferFocusBackward();
				}
			} else if (button != panel.itemsPanel.getComponent(panel.lastFocusIndex)) {
				panel.itemsPanel.getComponent(index * 4 + 4).requestFocus();
			} else {
				panel.itemsPanel.getComponent(panel.lastFocusIndex).transferFocus();
			}
		}
	}

}
