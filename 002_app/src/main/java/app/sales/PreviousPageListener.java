/*
 * Previous-page button action: it pops the last start index from pageHistory and shows the
 * components from it onward. It then updates which buttons are focusable and which arrows are
 * enabled, and focuses the last fully visible item so keyboard paging continues from the row's
 * end.
 */
package app.sales;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class PreviousPageListener implements ActionListener {

	private final QuickEntryPanel panel;

	PreviousPageListener(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (panel.prevButton.isEnabled() && !panel.isFirstPage()) {
			int count = panel.itemsPanel.getComponentCount();
			// pageStart becomes nonzero only through a next-page step, which pushes an entry, so
			// the history is not empty here.
			int start = ((Integer) panel.pageHistory.lastElement()).intValue();
			if (start != panel.pageStart) {
				panel.pageStart = start;
				panel.pageHistory.removeElementAt(panel.pageHistory.size() - 1);
				for (int i = 0; i < count; i++) {
					Component c = panel.itemsPanel.getComponent(i);
					c.setVisible(i >= start);
					if (c instanceof GradientButton) {
						c.setFocusable(panel.fitsInRow(c));
					}
				}
				panel.prevButton.setEnabled(!panel.isFirstPage());
				panel.nextButton.setEnabled(!panel.isLastItemVisible());
				panel.focusLastVisible();
			}
			panel.updateFocusBounds();
		}
	}

}
