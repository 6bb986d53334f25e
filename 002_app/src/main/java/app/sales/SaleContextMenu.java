package app.sales;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import uteis.Uteis;

/**
 * Context menu for the sale item table in the Vendas panel.
 * Provides Add, Edit, and Delete actions on the selected item.
 *
 */
public class SaleContextMenu extends JPopupMenu {
	private JMenuItem editItem;
	private JMenuItem deleteItem;
	private JMenuItem addItem;
	private SaleTable table;
	
	/**
	 * Builds the context menu with Add, Edit, and Delete menu items and ties
	 * their actions to the given {@link SalesPanel}.
	 *
	 * @param panel the sales panel on which the menu items operate
	 */
	public SaleContextMenu(SalesPanel panel) {
		table = panel.getItemTable();
		
		addItem = new JMenuItem(" Incluir", new ImageIcon(Uteis.findResourceUrl("imagens/add2.png")));
		addItem.addActionListener(new AddItemAction(this, panel));
		add(addItem);
		
		editItem = new JMenuItem("Alterar", new ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png")));
		editItem.addActionListener(new EditItemAction(this, panel));
		add(editItem);
		
		deleteItem = new JMenuItem("Excluir", new ImageIcon(Uteis.findResourceUrl("imagens/x.gif")));
		deleteItem.addActionListener(new DeleteItemAction(this, panel));
		add(deleteItem);
	}
	
	/**
	 * Edit and Delete show only when the selected row is a real item and not a padding row.
	 */
	public void showAt(int x, int y) {
		boolean hasSelection = table.getSelectedRow() < table.getItemCount();
		editItem.setVisible(hasSelection);
		deleteItem.setVisible(hasSelection);
		
		// A negative coordinate hides the menu entirely.
		if (x >= 0 && y >= 0) {
			show(table, x, y);
		}
	}
}
