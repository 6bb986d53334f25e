/*
 * Scroll pane whose preferred width is fixed at 740 and whose height fits the table plus its
 * header, capped by the main frame.
 */
package commission;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

import app.MainFrame;

class TablePane extends JScrollPane {

	final StatementDialog dialog;

	TablePane(StatementDialog dialog, Component view) {

		super(view);

		this.dialog = dialog;
	}

	public Dimension getPreferredSize() {

		int h = dialog.table.getMinimumSize().height + dialog.table.getTableHeader().getPreferredSize().height + 3;

		// For example, a table of 400 plus a header of 20 plus 3 gives 423, but a main frame 600
		// high caps it at 380.
		return new Dimension(740, Math.min(h, MainFrame.mainFrame.getHeight() - 220));
	}
}
