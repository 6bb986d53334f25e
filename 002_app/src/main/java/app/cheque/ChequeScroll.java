/*
 * Scroll pane for the cheque table that sizes itself from the table through its owning dialog.
 */
package app.cheque;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class ChequeScroll extends JScrollPane {
	final ChequeDialog owner;
	
	ChequeScroll(ChequeDialog owner, Component view) {
		super(view); this.owner = owner;
	}
	
	@Override
	public Dimension getPreferredSize() {
		// Fixed width 720. Height is table minimum plus header plus 3, capped at 400: for example
		// 300+20+3 gives 323, and 500+20+3 gives 400.
		return new Dimension(720, Math.min(owner.table.getMinimumSize().height +
			owner.table.getTableHeader().getPreferredSize().height + 3, 400));
	}
}
