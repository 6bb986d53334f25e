/*
 * Runs the host ReportTable's selected action whenever Enter or Space is pressed, whatever
 * modifiers are held; all other keys are ignored.
 */
package app.cashflow;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterSpaceKeyListener extends KeyAdapter {
	final ReportTable host;

	EnterSpaceKeyListener(ReportTable table) {
		super();
		this.host = table;
	}

	@Override
	public void keyPressed(KeyEvent event) {
		int keyCode = event.getKeyCode();
		
		if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_SPACE) {
			this.host.runSelectedAction();
		}
	}
}
