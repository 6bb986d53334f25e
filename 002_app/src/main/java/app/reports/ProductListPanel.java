/*
 * Lists catalog products in a table, with buttons to create, edit, delete, find, print and export
 * to Excel. loadData fetches CatalogDao.listWithDetails(false) into a ProductTable shown in a
 * ListScrollPane2, and updateButtons hides the row-dependent buttons when there are no rows. Edit
 * and delete look the product up by the text in model column 0 of the selected row.
 * reloadSelecting then refreshes and, on the event thread, reselects a row by name while keeping
 * the sort keys. visitComponents puts a ShortcutKeyListener on the panel tree and on each newly
 * loaded table.
 */
package app.reports;

import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.swing.ToolTipVini;
import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import app.catalog.ItemDialog;
import app.excel.ExcelMenuItem;
import app.grid.ReportTable;
import uteis.Uteis;

/**
 * Lista de produtos.
 */
public class ProductListPanel extends ReportPanel {

	/**
	 * Null when the last load found no products; package-private so the helper listeners and tasks
	 * can reach it.
	 */
	ReportTable table;
	private final boolean selectionEnabled = false;

	private final int maxRows = 10;

	private GradientButton newButton;
	private GradientButton editButton;
	private GradientButton deleteButton;
	private GradientButton searchButton;

	/**
	 * Built at field initialisation, so the constructor can attach its listener as the very first
	 * step.
	 */
	private GradientButton printButton = new GradientButton("Imprimir",
		new javax.swing.ImageIcon(Uteis.findResourceUrl("imagens/printer.png")));

	ExcelMenuItem reportAction;

	public ProductListPanel() {
		super("Lista de Produtos", "Produtos");
		this.printButton.addActionListener(new PrintProductListListener(this));
		this.reportAction = new ExcelMenuItem(new PrintListTask(this));

		this.newButton = new GradientButton("Novo (F2)", new javax.swing.ImageIcon(Uteis.findResourceUrl("imagens/add.png")));
		this.newButton.addActionListener(new NewRecordListener(this));
		this.editButton = new GradientButton("Alterar", new javax.swing.ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png")));
		this.editButton.addActionListener(new EditRecordListener(this));
		this.deleteButton = new GradientButton("Excluir", new javax.swing.ImageIcon(Uteis.findResourceUrl("imagens/x.gif")));
		this.deleteButton.addActionListener(new DeleteRecordListener(this));
		this.searchButton = new GradientButton("Localizar", new javax.swing.ImageIcon(Uteis.findResourceUrl("imagens/binoculo.png")));
		ToolTipVini.install(this.searchButton, "Ctrl+L para localizar\nF3 para localizar próxima");
		this.searchButton.addActionListener(new FindRecordListener(this));
		final Vector printButtons = new Vector();
		printButtons.add(this.newButton);
		printButtons.add(this.editButton);
		printButtons.add(this.deleteButton);
		printButtons.add(this.searchButton);
		printButtons.add(this.printButton);
		printButtons.add(this.reportAction);
		this.newButton.setFocusable(false);
		this.editButton.setFocusable(false);
		this.deleteButton.setFocusable(false);
		this.searchButton.setFocusable(false);
		this.printButton.setFocusable(false);
		this.reportAction.setFocusable(false);
		buildLayout(null, true, printButtons);
		// Runs after buildLayout, so the components that buildLayout placed under this panel are
		// walked as well.
		visitComponents(this);

		refresh();
	}
	
	@Override
	public void refresh() {
		super.refresh();
		// super.refresh runs first; ListUpdateTask is then posted with invokeLater, so it runs on
		// the event thread after the current event finishes.
		SwingUtilities.invokeLater(new ListUpdateTask(this));
	}

	@Override
	public void showNoResults() {
		// Replaces the default no-results view with a red HTML label padded by non-breaking
		// spaces; the flag passed is false.
		this.showContent(new JLabel("<html><font color=#D75050 size=4><b>" +
			"&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp" +
			" Nenhuma informação cadastrada. &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp" +
			"<br>&nbsp</b></font></html>"), false);
	}

	final void updateButtons() {
		// These buttons show only when a table exists with at least one row; newButton is never
		// hidden here, so a first product can still be added.
		final boolean visible = this.table != null && this.table.getRowCount() > 0;
		this.editButton.setVisible(visible);
		this.deleteButton.setVisible(visible);
		this.searchButton.setVisible(visible);
		this.printButton.setVisible(visible);
		this.reportAction.setVisible(visible);
	}

	protected void prepareUpdate() {
		// The print button's visibility serves as the guard, so printing follows the state
		// updateButtons last set. getSummary supplies the "Quantidade: n" line.
		if (this.printButton.isVisible()) {
			uteis.TableHtmlPrinter.printTable(this.table, "Produtos", new TitledPanel("Produtos"), this.getSummary());
		}
	}

	protected void clearResultPanel() {
		// Opens an ItemDialog for a new product after checkAccess passes. A non-null returned name
		// is reselected after the reload, and a null result leaves the list untouched.
		if (accounttype.AccessControl.checkAccess(true)) {
			final String productName = new ItemDialog(false, null, null).showDialog();
			if (productName != null) {
				this.reloadSelecting(productName);
			}
		}
	}

	protected void edit() {
		// Editing needs both checkAccess and permission 10; delete below checks only permission
		// 10.
		if (accounttype.AccessControl.checkAccess(true) && accounttype.AccessControl.hasPermission(10, true)) {
			final CatalogItem product = this.getSelectedProduct();
			if (product == null) {
				javax.swing.JOptionPane.showMessageDialog(app.MainFrame.mainFrame,
					"Selecione um produto antes de clicar em alterar.", "Mensagem", javax.swing.JOptionPane.ERROR_MESSAGE);
			} else {
				final String productName = new ItemDialog(false, product).showDialog();
				if (productName != null) {
					this.reloadSelecting(productName);
				}
			}
		}
	}

	protected void delete() {
		if (accounttype.AccessControl.hasPermission(10, true)) {
			final CatalogItem product = this.getSelectedProduct();
			if (product == null) {
				javax.swing.JOptionPane.showMessageDialog(app.MainFrame.mainFrame,
					"Selecione um produto antes de clicar em excluir.",
					"Selecione um produto válido", javax.swing.JOptionPane.ERROR_MESSAGE);
			} else if (javax.swing.JOptionPane.showConfirmDialog(app.MainFrame.mainFrame,
				"Tem certeza que deseja excluir o produto selecionado?", "Exclusão",
				javax.swing.JOptionPane.YES_NO_OPTION) == 0) {
				// markDeleted returns the number of affected rows. Zero shows an error; otherwise
				// the list reloads with no row to reselect.
				final int affectedRows = CatalogDao.markDeleted(false, product.getId());
				if (affectedRows > 0) {
					this.reloadSelecting(null);
				} else {
					javax.swing.JOptionPane.showMessageDialog(app.MainFrame.mainFrame, "Não foi possível excluir o produto.", "Erro",
						javax.swing.JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * Retorna o índice da linha cujo valor na primeira coluna é o informado,
	 * ou -1 se não houver.
	 */
	final int findRowIndex(String item) {
		// Columns may have been dragged, so the current view position of model column 0 is looked
		// up. The returned index is a view row.
		int index = this.table.convertColumnIndexToView(0);
		for (int i = 0; i < this.table.getRowCount(); i++) {
			// item must be non-null. Each cell is compared as text through "" +, so a null cell
			// reads as "null".
			if (item.equals(this.table.getValueAt(i, index) + "")) {
				return i;
			}
		}
		return -1;
	}

	private CatalogItem getSelectedProduct() {
		// getSelectedRow gives a view row, read at the view position of model column 0; -1 means
		// nothing is selected and yields null.
		int rowIndex = this.table.getSelectedRow();
		if (rowIndex < 0) {
			return null;
		} else {
			return CatalogDao.findByFormattedName(false, this.table.getValueAt(rowIndex, this.table.convertColumnIndexToView(0)) + "");
		}
	}

	private void reloadSelecting(String productName) {
		// The sort keys are captured before refresh builds a new table, so SelectRowTask can
		// restore the same ordering; the value is null when there was no table.
		List orders = this.table != null ? this.table.getRowSorter().getSortKeys() : null;
		this.refresh();
		// Posted after the ListUpdateTask that refresh queued, so the event queue runs this
		// selection step second.
		SwingUtilities.invokeLater(new SelectRowTask(this, orders, productName));
	}

	@Override
	public boolean canLoad() {
		return true;
	}
	
	@Override
	public void loadData() {
		java.util.Vector list = CatalogDao.listWithDetails(false);
		if (list != null && list.size() > 0) {
			this.table = new ProductTable(list);
			// Each load creates a fresh table, so the double-click adapter and the shortcut
			// listener must be attached again every time.
			this.table.addMouseListener(new ListRowDoubleClickAdapter(this));
			visitComponents(this.table);
			// The flag is true only when the table holds exactly 10000 rows.
			this.showContent(new ListScrollPane2(this, this.table), this.table.getRowCount() == 10000);
		} else {
			this.table = null;
			this.showNoResults();
		}
	}
	
	/**
	 * Adiciona o listener de teclas de atalho a todos os componentes recursivamente.
	 */
	private void visitComponents(final java.awt.Component parent) {
		// Each call adds another listener, so a component visited twice gets two.
		parent.addKeyListener(new ShortcutKeyListener(this));
		// Only JComponent children are descended into; a plain AWT container gets the listener,
		// but its children do not.
		if (parent instanceof javax.swing.JComponent) {
			final java.awt.Component[] components = ((javax.swing.JComponent) parent).getComponents();
			for (int i = 0; i < components.length; i++) {
				visitComponents(components[i]);
			}
		}
	}

	@Override
	public String getSummary() {
		// Returns an empty string without a table, otherwise the row count, for example
		// "Quantidade: 42".
		return this.table == null ? "" : "Quantidade: " + this.table.getRowCount();
	}

}
