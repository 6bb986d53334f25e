/*
 * Next-page button action: it hides the leading components so that the first item that did not fit
 * starts the row. The old start is pushed onto pageHistory for the previous-page action, and
 * focusability, arrow states and focus bounds are then refreshed.
 */
package app.sales;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class NextPageListener implements ActionListener {

	private final QuickEntryPanel panel;

	NextPageListener(QuickEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (panel.nextButton.isEnabled() && !panel.isLastItemVisible()) {
			int count = panel.itemsPanel.getComponentCount();
			int start = panel.pageStart, mx = panel.itemsPanel.getWidth(), total = 0, lim = count - 1;
			// Widths are summed from the current start; the loop stops at the first component that
			// overflows the panel, or at the last component.
			while (start < lim) {
				total += panel.itemsPanel.getComponent(start).getWidth();
				if (total > mx) {
					break;
				}
				start++;
			}
			if (start != 0) {
				// Steps back to the strut after the previous button (an index of 1 mod 4). An
				// overflow at button 8 gives 8 - (7 % 4) = 5, so button 8 leads the new page.
				start -= (start - 1) % 4;
			}
			if (start != panel.pageStart) {
				panel.pageHistory.add(panel.pageStart);
				panel.pageStart = start;
				for (int i = 0; i < count; i++) {
					Component c = panel.itemsPanel.getComponent(i);
					c.setVisible(i >= start);
					if (c instanceof GradientButton) {
						c.setFocusable(panel.fitsInRow(c));
					}
				}
				panel.itemsPanel.revalidate();
				panel.prevButton.setEnabled(!panel.isFirstPage());
				panel.nextButton.setEnabled(!panel.isLastItemVisible());
				panel.focusFirstVisible();
			}
			panel.updateFocusBounds();
		}
	}

}
