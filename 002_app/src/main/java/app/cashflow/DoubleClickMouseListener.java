/*
 * Runs the host ReportTable's selected action on a left-button press whose click count exceeds
 * one; since it acts on press, a triple press runs it again.
 */
package app.cashflow;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class DoubleClickMouseListener extends MouseAdapter {
	final ReportTable host;

	DoubleClickMouseListener(ReportTable table) {
		super();
		this.host = table;
	}

	@Override
	public void mousePressed(MouseEvent event) {
		if (SwingUtilities.isLeftMouseButton(event)) {
			if (event.getClickCount() > 1) {
				this.host.runSelectedAction();
			}
		}
	}
}
