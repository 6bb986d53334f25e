/*
 * Scroll pane for a cheque table whose preferred size is 720 pixels wide, with a height that fits
 * the table plus its header, capped at 400.
 */
package app.cashier;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

import app.cheque.ChequeTable;

class TableScrollPane extends JScrollPane {
	final ChequesListListener view;
	final ChequeTable table;
	
	TableScrollPane( ChequesListListener view, Component c, ChequeTable table) {
		super( c );
		this.view = view;
		this.table = table;
	}
	
	@Override
	public Dimension getPreferredSize() {
		// For example, a minimum height of 300 with a 20-pixel header gives 323, which is kept,
		// while 500 gives 523, which is capped at 400.
		int height = table.getMinimumSize().height + table.getTableHeader().getPreferredSize().height + 3;
		return new Dimension( 720, Math.min(height,400) );
	}
}
