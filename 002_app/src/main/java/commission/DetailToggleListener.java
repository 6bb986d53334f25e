/*
 * Switches the statement table between detailed and summary rows, then refits the dialog and keeps
 * it within the main frame.
 */
package commission;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

import app.MainFrame;

class DetailToggleListener implements ItemListener {

	final JPanel detailPanel;
	final StatementDialog dialog;

	DetailToggleListener(StatementDialog dialog, JPanel detailPanel) {
		this.dialog = dialog;
		this.detailPanel = detailPanel;
	}

	public void itemStateChanged(ItemEvent e) {

		// Registered only on the Detalhado button; choosing Resumido deselects it through the
		// button group, so a DESELECTED event reloads the table in summary mode.
		dialog.table.reload(e.getStateChange() == ItemEvent.SELECTED);

		detailPanel.revalidate();
		dialog.dialog.pack();

		// Packing may grow the dialog; if its bottom edge passes the main frame's bottom, the
		// dialog is re-centred on the main frame.
		int bottomY = MainFrame.mainFrame.getY() + MainFrame.mainFrame.getHeight();
		if (dialog.dialog.getY() + dialog.dialog.getHeight() > bottomY)
			dialog.dialog.setLocationRelativeTo(MainFrame.mainFrame);
	}
}
