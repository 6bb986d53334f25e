/*
 * Scroll pane that sizes itself to the owner's table. The width is the content width minus 10,
 * capped at 610: for example, 800 gives min(790, 610) = 610.
 */
package app.reports;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class DebtScrollPane
extends JScrollPane {
	final AccountsPanel owner;
	DebtScrollPane(AccountsPanel _owner, Component component) {
		super(component);
		owner = _owner;
	}
	@Override
	public Dimension getPreferredSize() {
		// altura da tabela mais o cabeçalho, limitada ao espaço disponível
		int n = owner.table.getMinimumSize().height + owner.table.getTableHeader().getPreferredSize().height + 3;
		return new Dimension(Math.min(owner.getContentPanel().getSize().width - 10, 610), Math.min(n, owner.getAvailableHeight()));
	}
}
