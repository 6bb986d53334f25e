/*
 * Report tab listing the active card brands in a table, with buttons and keyboard shortcuts to
 * add, edit, delete, search, print and export. refresh queues ReloadTask on the event thread.
 * loadData reads CardDao.listActive and shows either a CardTablePanel inside an AutoSizeScrollPane
 * or a no-results label. After a dialog or a deletion, reloadTable remembers the current sort
 * keys, refreshes, and queues SelectRowTask with those keys and the saved name. A row is
 * identified by the text in model column 0, and getSelectedCard uses that text to look the brand
 * up by name.
 */
package app.cards;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;

import accounttype.AccessControl;
import app.MainFrame;
import app.reports.ReportPanel;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.swing.ToolTipVini;
import app.excel.ExcelMenuItem;
import app.grid.ReportTable;
import uteis.TableHtmlPrinter;
import uteis.Uteis;

public class CardListPanel extends ReportPanel {

	/**
	 * Null whenever the last load found no active brands; getSummary and updateButtons check for
	 * that before reading it.
	 */
	ReportTable table;

	@SuppressWarnings("unused")
	private final int rowLimit = 50;

	private GradientButton newButton;

	private GradientButton editButton;

	private GradientButton deleteButton;
	
	private GradientButton searchButton;
	
	private GradientButton printButton = new GradientButton("Imprimir", new ImageIcon(
			Uteis.findResourceUrl("imagens/printer.png")));

	ExcelMenuItem filterButton;

	public CardListPanel() {
		super("Lista de Cartoes", "Cartões");

		printButton.addActionListener(new PrintActionListener(this));
		filterButton = new ExcelMenuItem(
				new ShowCardsTask(this));

		newButton = new GradientButton("Novo (F2)", new ImageIcon(Uteis.findResourceUrl("imagens/add.png")));
		newButton.addActionListener(new NewCardListener(this));
		editButton = new GradientButton("Alterar", new ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png")));
		editButton.addActionListener(new EditCardListener(this));
		deleteButton = new GradientButton("Excluir", new ImageIcon(Uteis.findResourceUrl("imagens/x.gif")));
		deleteButton.addActionListener(new DeleteCardListener(this));
		
		searchButton = new GradientButton("Localizar", new ImageIcon(Uteis.findResourceUrl("imagens/binoculo.png")));
		ToolTipVini
				.install(
						searchButton,
						"Ctrl+L para localizar\nF3 para localizar próxima");
		searchButton.addActionListener(new SearchListener(this));

		Vector<Component> buttons = new Vector<Component>();
		buttons.add(newButton);
		buttons.add(editButton);
		buttons.add(deleteButton);
		buttons.add(searchButton);
		buttons.add(printButton);
		buttons.add(filterButton);

		newButton.setFocusable(false);
		editButton.setFocusable(false);
		deleteButton.setFocusable(false);
		searchButton.setFocusable(false);
		printButton.setFocusable(false);
		// No button takes focus, so key presses keep going to the panel and the table, where
		// ShortcutKeyListener is bound.
		filterButton.setFocusable(false);

		buildLayout(null, true, buttons);

		// Binds the shortcut listener to this panel and, recursively, to every child it holds at
		// this point.
		bindKeyListeners(this);
		
		refresh();
	}

	@Override
	public void refresh() {
		super.refresh();
		// The reload is deferred with invokeLater, so it runs after the current event has been
		// handled.
		SwingUtilities.invokeLater(new ReloadTask(this));
	}

	@Override
	public void showNoResults() {
		showContent(new JLabel(
				"<html><font color=#D75050 size=4><b>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp Nenhuma informa\u00e7\u00e3o cadastrada. &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp<br>&nbsp</b></font></html>"), false);

	}

	final void updateButtons() {
		// Only newButton stays visible when there is no table or it has no rows, so an empty list
		// still offers adding a card.
		boolean showButtons = table != null && table.getRowCount() > 0;

		editButton.setVisible(showButtons);
		deleteButton.setVisible(showButtons);
		searchButton.setVisible(showButtons);

		printButton.setVisible(showButtons);

		filterButton.setVisible(showButtons);
	}

	protected void printTable() {
		// Visibility doubles as the check that a non-empty table exists.
		if (printButton.isVisible()) {
			TableHtmlPrinter
					.printTable(table, "Cartões", new TitledPanel("Cartões"));
		}
	}

	protected void addCard() {

		// Adding is gated by checkAccess, while edit and delete require hasPermission(50, true).
		if (!AccessControl.checkAccess(true))
			return;
		CardDialog cardDialog = new CardDialog(
				(CardBrandFees) null,
				null);
		// The dialog returns a name; only a non-null result triggers a reload that reselects the
		// row with that name.
		String typedName = cardDialog.showForResult();
		if (typedName != null) {
			reloadTable(typedName);
		}
	}

	protected void editCard() {
		if (!AccessControl.hasPermission(50, true))
			return;
		CardBrandFees card = getSelectedCard();
		if (card == null) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,
					"Selecione um cartão antes de clicar em alterar.",
					"Mensagem", JOptionPane.ERROR_MESSAGE);
			return;
		}
		CardDialog cardDialog = new CardDialog(card);
		String typedName = cardDialog.showForResult();
		if (typedName != null) {
			reloadTable(typedName);
		}
	}

	protected void deleteCard() {
		if (!AccessControl.hasPermission(50, true))
			return;
		CardBrandFees card = getSelectedCard();
		if (card == null) {
			JOptionPane
					.showMessageDialog(MainFrame.mainFrame,
							"Selecione um cartão antes de clicar em excluir.",
							"Selecione um cartão válido",
							JOptionPane.ERROR_MESSAGE);
			return;
		}
		int result = JOptionPane
				.showConfirmDialog(
						MainFrame.mainFrame,
						"Tem certeza que deseja excluir o cartão selecionado?",
						"Exclusão", JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			// markDeleted returns a count. Any value above zero counts as success and reloads the
			// table with no name to reselect.
			if (CardDao.markDeleted(card.getBrandId()) > 0) {
				reloadTable(null);
			} else {
				JOptionPane.showMessageDialog(MainFrame.mainFrame,
						"Não foi possível excluir o cartão.", "Erro",
						JOptionPane.ERROR_MESSAGE);
			}

		}
	}

	@Override
	public String getSummary() {
		if (table == null)
			return "";
		return "Quantidade: " + table.getRowCount();
	}

	/**
	 * Scans each view row and compares the text of model column 0 with s. Returns the first
	 * matching view row or -1; for example, rows A, B, C and s = "B" give 1.
	 */
	final int findRowIndex(String s) {
		int column = table.convertColumnIndexToView(0);
		for (int i = 0; i < table.getRowCount(); i++) {
			if (s.equals("" + table.getValueAt(i, column))) {
				return i;
			}
		}
		return -1;
	}

	private CardBrandFees getSelectedCard() {
		int selected = table.getSelectedRow();
		if (selected < 0)
			return null;
		// The brand is fetched again by its displayed name, so the result comes from CardDao
		// rather than from the table cell.
		return CardDao.findByName(""
				+ table.getValueAt(selected, table.convertColumnIndexToView(0)));
	}

	private void reloadTable(String typedName) {
		// Sort keys are captured before refresh replaces the table, so SelectRowTask can reapply
		// them. They are null when there was no table.
		final List<? extends RowSorter.SortKey> sortKeys = (table != null) ? table
				.getRowSorter().getSortKeys() : null;
		refresh();
		SwingUtilities.invokeLater(new SelectRowTask(this, sortKeys,
				typedName));
	}

	@Override
	public boolean canLoad() {
		return true;
	}

	@Override
	public void loadData() {
		Vector<?> v = CardDao.listActive();
		if (v != null && v.size() > 0) {

			table = new CardTablePanel(v);
			table
					.addMouseListener(new DoubleClickListener(
							this));
			bindKeyListeners(table);
			showContent(new AutoSizeScrollPane(
					this, table), table.getRowCount() == 10000);

		} else {
			// Clearing the table keeps getSummary and updateButtons from reading a stale grid.
			table = null;
			showNoResults();
		}
	}

	/**
	 * Walks JComponent children recursively. A table created later is not covered by the
	 * constructor's call, so loadData binds each new table itself.
	 */
	private void bindKeyListeners(Component c) {
		c.addKeyListener(new ShortcutKeyListener(this));
		if (c instanceof JComponent) {
			Component[] children = ((JComponent) c).getComponents();
			for (int i = 0; i < children.length; i++) {
				bindKeyListeners(children[i]);
			}
		}
	}

}
