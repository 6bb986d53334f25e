/*
 * Scroll pane whose preferred height follows the cheque table: minimum table height plus header
 * height plus 3 pixels, capped at 400, with width fixed at 720. A 250-pixel table with a 20-pixel
 * header asks for 273.
 */
package app.cashier;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

import app.cheque.ChequeTable;

class ChequeTableScrollPane extends JScrollPane {
	final ChequeTable table;
	final CashDrawerPanel owner;

	ChequeTableScrollPane(CashDrawerPanel ownerPanel, Component panel, ChequeTable chequeTable) {
		super(panel);
		owner = ownerPanel;
		table = chequeTable;
	}

	@Override
	public Dimension getPreferredSize() {
		int height = table.getMinimumSize().height + table.getTableHeader().getPreferredSize().height + 3;
		return new Dimension(720, Math.min(height, 400));
	}
}
