/*
 * Builds a report tab that lists fiado payments and returned cheques that are open, settled or
 * deleted, with a filter panel, a result table and action buttons. The constructor flags set the
 * first title, the button visibility and the radio selection. buildFilters creates the combos and
 * radios that loadData reads through clearResultPanel and listEntries, and listEntries merges
 * PaymentDao and ChequeDao results into sorted DebtEntry rows. Small listener classes send clicks
 * back to prepareUpdate, receiveDebt, removeDebt and restoreDebt. Each of those three actions
 * finds the client by the name in the selected row, opens a DebtDialog and reloads the table when
 * the dialog returns non-null.
 */
package app.reports;

import java.awt.FlowLayout;
import java.awt.Font;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import accounttype.AccessControl;
import app.MainFrame;
import app.cheque.Cheque;
import app.cheque.ChequeDao;
import app.cashier.CashRegister;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.excel.ExcelMenuItem;
import app.grid.ReportTable;
import app.items.NamedItem;
import app.payment.DebtDialog;
import app.payment.DebtSelection;
import app.payment.PaymentDao;
import app.payment.Payment2;
import app.swing.ComboBoxVini;
import app.swing.GradientButton;
import app.swing.TabCloseButton;
import app.swing.TitledPanel;

/**
 * Relatório de contas a receber ou recebidas (sintético/detalhado).
 */
public class AccountsReport
extends ReportPanel {
	
	/**
	 * Current result table. It is null when the last load found no entries, and getSummary and the
	 * debt actions test for that before using it.
	 */
	ReportTable table;
	
	/**
	 * Index 0 (Sintético) makes clearResultPanel build a ClientBalanceTable and index 1
	 * (Detalhado) a ReceivableTable. It is package-visible so the radio listeners can switch it.
	 */
	ComboBoxVini typeCombo;
	private ComboBoxVini debtCombo;
	/**
	 * The four radios share one ButtonGroup, and the constructor flags pick exactly one of them at
	 * first; clearResultPanel maps the selection to the unpaid, paid and deleted flags.
	 */
	private JRadioButton receivableOnlyRadio;
	private JRadioButton receivedOnlyRadio;
	private JRadioButton allRadio;
	private JRadioButton deletedRadio;
	
	private GradientButton receiveButton = new GradientButton("Receber");
	
	private GradientButton deleteButton;
	private GradientButton restoreButton;
	private GradientButton printButton;
	
	/**
	 * Cria o relatório de contas indicado pelas flags de tipo e exclusão.
	 * 
	 * @param receivable inclui dívidas em aberto
	 * @param received inclui dívidas quitadas
	 * @param deleted exibe dívidas excluídas
	 */
	public AccountsReport(
		boolean receivable,
		boolean received,
		boolean deleted
	) {
		// Deleted takes precedence over the other flags. receivable true with received false gives
		// Contas a Receber and the reverse gives Contas Recebidas. Both true or both false give
		// the combined title.
		super(deleted ? "Dívidas Excluídas" :
			receivable && !received ? "Contas a Receber" :
			!receivable && received ? "Contas Recebidas" : "Contas a Receber e Recebidas"
		);
		// These visibilities hold only until the first radio change, when prepareUpdate recomputes
		// all three buttons from the radios instead of these flags.
		receiveButton.setVisible(receivable || deleted);
		receiveButton.addActionListener(new AccountsClosureFiadosEntryActionListener(this));
		deleteButton = new GradientButton("Excluir");
		deleteButton.setVisible(receivable && !deleted);
		deleteButton.addActionListener(new AccountsClosureFiadoActionListener(this));
		restoreButton = new GradientButton("Restaurar");
		restoreButton.setVisible(deleted);
		restoreButton.addActionListener(new AccountsClosureFiadoEntryActionListener2(this));
		printButton = new GradientButton("Imprimir");
		printButton.addActionListener(new AccountsClosurePrintButtonListener(this));
		ExcelMenuItem excelMenuItem = new ExcelMenuItem(new AccountsClosurePrintTask(this));
		Vector buttons = new Vector();
		buttons.add(receiveButton);
		buttons.add(deleteButton);
		buttons.add(restoreButton);
		buttons.add(printButton);
		buttons.add(excelMenuItem);
		// buildFilters has to run before refresh, because it creates typeCombo, debtCombo and the
		// radios that loadData and getSummary read.
		buildLayout(buildFilters(receivable, received, deleted), true, buttons);
		refresh();
	}
	
	/**
	 * Calls listEntries with flags taken from the current widgets and wraps the result in the
	 * table type that typeCombo selects. It returns null when nothing matches.
	 */
	private ReportTable clearResultPanel() {
		ReportTable tab = null;
		FilterPanel fp = getFilters();
		boolean detailed = typeCombo.getSelectedIndex() == 1;//dropdown esta selecionada a opção detalhada
		Vector v = AccountsReport.listEntries(
			fp.getStartDate().getDate(),//data inicio
			fp.getEndDate().getDate(),//data fim
			fp.getSelectedClientId(),//id do cliente selecionado
			debtCombo.getSelectedIndex() == 0 || debtCombo.getSelectedIndex() == 2,//includeFiados
			debtCombo.getSelectedIndex() == 1 || debtCombo.getSelectedIndex() == 2,// includeCheques
			receivableOnlyRadio.isSelected() || allRadio.isSelected(),// includeUnpaid
			receivedOnlyRadio.isSelected() || allRadio.isSelected(),// includePaid
			deletedRadio.isSelected()// includeDeleted
		);
		// An empty vector counts as no result, so an empty table is never built.
		if (v != null && v.size() > 0) {
			tab = detailed ? new ReceivableTable(v) : (ReportTable)new ClientBalanceTable(v);
		}
		return tab;
	}

	@Override
	public void loadData() {
		// A new table is made on every load, and the key and double-click listeners are attached
		// to that instance only.
		table = clearResultPanel();
		if (table != null) {
			table.addKeyListener(new AccountsClosureFiadosKeyListener(this));
			table.addMouseListener(new DoubleClickListener2(this));
			showContent(new ResizableScrollPane(this, table), table.getRowCount() == 10000);
		}
		else {//table == null
			table = null;
			showNoResults();
		}
	}
	
	/**
	 * Monta o rodapé de totais de acordo com o tipo de listagem.
	 */
	@Override
	public String getSummary() {
		// No table or no rows gives an empty footer, and the print and Excel tasks pass that on as
		// their footer text.
		if (table == null || table.getRowCount() == 0) return "";
		String symbol = DecimalFormatSymbols.getInstance().getCurrencySymbol();
		// In the detailed view with Todas selected, the footer shows both the getSelectionModel2
		// value and the getModel2 total; in the other detailed views it shows only the
		// getSelectionModel2 value. The symbol comes from the default locale.
		if (table instanceof ReceivableTable) {
			return
				allRadio.isSelected() ?
				"Soma: " + symbol + " " +
				((ReceivableTable)table).getSelectionModel2() +
				"   -   Total A Receber: " + symbol + " " +
				((ReceivableTable)table).getModel2() :
				"Total: " + symbol + " " +
				((ReceivableTable)table).getSelectionModel2();
		}
		else if (table instanceof ClientBalanceTable) {
			// The synthetic table's footer uses getModel2 alone.
			return "Total: " + symbol + " " + ((ClientBalanceTable)table).getModel2();
		}
		return "";
	}
	
	/**
	 * Reinicia o estado e ajusta a seleção do radio de tipo de conta.
	 */
	@Override
	protected void resetState() {
		// Applies the Sintético rule again after the base reset.
		super.resetState();
		syncDefaultRadio();
	}
	
	/**
	 * Cria o painel de filtros com tipo de relatório, tipo de dívida, datas e cliente.
	 */
	private FilterPanel buildFilters(
		boolean receivable,
		boolean received,
		boolean deleted
	) {
		FilterPanel fp = new FilterPanel();
		fp.addSpacer(10);
		fp.addComponentRow(new TitledPanel("Filtros", new Font("Dialog", Font.BOLD, 16)));
		String[] itemsCheque = {"Sintético", "Detalhado"};
		typeCombo = new ComboBoxVini(itemsCheque);
		// Starts at Sintético (0) only when receivable is true and received is false; every other
		// flag combination starts at Detalhado (1).
		typeCombo.setSelectedIndex(receivable && !received ? 0 : 1);
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panel.add(typeCombo);
		fp.addLabeledRow("Tipo de Relatório:", panel);
		String[] debtItems = { "Fiados", "Cheques Devolvidos", "Todos" };
		debtCombo = new ComboBoxVini(debtItems);
		debtCombo.setSelectedIndex(2);
		JPanel panelDebt = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panelDebt.add(debtCombo);
		fp.addLabeledRow("Tipo de Dívida:", panelDebt);
		// Gives the type combo the debt combo's preferred size so the two filter rows line up.
		typeCombo.setPreferredSize(debtCombo.getPreferredSize());
		fp.addEmptyRow();
		fp.addDateRangeFilter();
		fp.addEmptyRow();
		fp.addClientFilter();
		fp.addEmptyRow();
		// The first radio follows the flags: deleted overrides the rest, and receivable and
		// received both true or both false select Todas.
		boolean val = receivable && !received && !deleted;
		receivableOnlyRadio = new JRadioButton("Somente a Receber", val);
		val = !receivable && received && !deleted;
		receivedOnlyRadio = new JRadioButton("Somente recebidas", val);
		allRadio = new JRadioButton("Todas", receivable == received && !deleted);
		deletedRadio = new JRadioButton("Dívidas Excluídas", deleted);
		ButtonGroup bg = new ButtonGroup();
		bg.add(receivableOnlyRadio);
		bg.add(receivedOnlyRadio);
		bg.add(allRadio);
		bg.add(deletedRadio);
		fp.addComponentRow(receivableOnlyRadio);
		fp.addComponentRow(receivedOnlyRadio);
		fp.addComponentRow(allRadio);
		fp.addComponentRow(deletedRadio);
		// Somente a Receber uses RefreshListener, while the other three radios switch typeCombo to
		// Detalhado before prepareUpdate. These listeners react only to ActionEvents, so the
		// setSelected calls made in this class do not trigger them.
		receivableOnlyRadio.addActionListener(new RefreshListener(this));
		receivedOnlyRadio.addActionListener(new AccountsClosureActionListener(this));
		allRadio.addActionListener(new AccountsClosureActionListener2(this));
		deletedRadio.addActionListener(new AccountsClosureActionListener3(this));
		// When typeCombo is at Sintético, this selects Somente a Receber and overrides the radio
		// chosen from the flags above.
		syncDefaultRadio();
		// Added after the combo's first selection, so that setting it during construction does not
		// run prepareUpdate, which reads MainFrame.tabs.
		typeCombo.addItemListener(new AccountsClosureItemListener(this));
		return fp;
	}
	
	/**
	 * Atualiza o título da aba e a visibilidade dos botões conforme a seleção.
	 */
	protected void prepareUpdate() {
		// Changes no data. It only retitles the panel and the selected tab and sets button
		// visibility; the tab uses a shorter label for the combined view.
		setTitle(
			receivedOnlyRadio.isSelected() ? "Contas Recebidas" :
			allRadio.isSelected() ? "Contas a Receber e Recebidas" :
			deletedRadio.isSelected() ? "Dívidas Excluídas" : "Contas a Receber"
		);
		// Assumes this report is the selected tab and that its tab component is a TabCloseButton,
		// and then calls updateUI on that component.
		MainFrame.tabs.setTitleAt(
			MainFrame.tabs.getSelectedIndex(),
			receivedOnlyRadio.isSelected() ? "Contas Recebidas" :
			allRadio.isSelected() ? "C. Receber e Recebidas" :
			deletedRadio.isSelected() ? "Dívidas Excluídas" : "Contas a Receber"
		);
		((TabCloseButton)MainFrame.tabs.getTabComponentAt(MainFrame.tabs.getSelectedIndex())).updateUI();
		// Receive is hidden only for Somente recebidas. Delete shows for Somente a Receber and
		// Todas, and restore shows only for deleted debts.
		receiveButton.setVisible(!receivedOnlyRadio.isSelected());
		deleteButton.setVisible(receivableOnlyRadio.isSelected() || allRadio.isSelected());
		restoreButton.setVisible(deletedRadio.isSelected());
	}
	
	/**
	 * Keeps Sintético paired with Somente a Receber: at index 0 with another radio selected, it
	 * selects receivableOnly. setSelected fires no ActionEvent, so no radio listener runs.
	 */
	final void syncDefaultRadio() {
		if (typeCombo.getSelectedIndex() == 0 && !receivableOnlyRadio.isSelected()) receivableOnlyRadio.setSelected(true);
	}
	
	/**
	 * Busca em PaymentDao e ChequeDao as contas que atendem aos filtros e devolve a
	 * coleção de DebtEntry consolidada e ordenada para exibição.
	 */
	public static Vector listEntries(
		Date start,
		Date end,
		int selectedClientId,
		boolean includeFiados,
		boolean includeCheques,
		boolean includeUnpaid,
		boolean includePaid,
		boolean includeDeleted
	) {
		// Both DAOs get the same status flags, and their results are iterated directly, so each
		// must return a non-null vector. Date, client and debt-type filtering happens afterwards
		// in DebtEntry.matchesFilter.
		Vector payments = PaymentDao.listOpenDebts(includeUnpaid, includePaid, includeDeleted);
		Vector cheques = ChequeDao.listReturned(includeUnpaid, includePaid, includeDeleted);
		Vector v = new Vector();
		for (Iterator it = payments.iterator(); it.hasNext();) {
			DebtEntry de = new DebtEntry((Payment2)it.next());
			if (de.matchesFilter(start, end, selectedClientId, includeFiados, includeCheques)) v.add(de);
		}
		for (Iterator it = cheques.iterator(); it.hasNext();) {
			DebtEntry de = new DebtEntry((Cheque)it.next());
			if (de.matchesFilter(start, end, selectedClientId, includeFiados, includeCheques)) v.add(de);
		}
		// DebtEntryComparator puts entries whose isReturned is true after the rest and orders each
		// group by due date, with null dates first. The result may be empty but is never null.
		Collections.sort(v, new DebtEntryComparator());
		return v;
	}
	
	/**
	 * Inicia o recebimento da dívida selecionada na tabela abrindo o DebtDialog.
	 */
	final void receiveDebt() {
		// Only receiving checks AccessControl.checkAccess and an open cash register, and both
		// checks run before the table is touched.
		if (!AccessControl.checkAccess(true)) return;
		if (table == null) JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existem contas a receber.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
		else if (!CashRegister.hasOpenRegister()) JOptionPane.showMessageDialog(MainFrame.mainFrame, "É necessário abrir o caixa para receber dívidas.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
		else {
			int selectedRow = table.getSelectedRow();
			if (selectedRow < 0) JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione uma linha da tabela.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			else {
				boolean detailed = typeCombo.getSelectedIndex() == 1;//dropdown esta selecionada a opção detalhada
				// The client name is in model column 1 of the detailed table and column 0 of the
				// synthetic one. convertColumnIndexToView finds the right cell even if the user
				// reorders columns, and a null cell becomes the text null.
				String clientName = "" + table.getValueAt(selectedRow, table.convertColumnIndexToView(detailed ? 1 : 0));
				// The client is found by the displayed name, not by an id; when nothing matches, a
				// message is shown and nothing else happens.
				Professional c = DaoCliProf.findByNomeFormat(true, clientName);
				if (c == null) JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existe cliente com o nome:\n\"" + clientName + "\"", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
				else {
					// removeDebt passes false here instead of true. A zero total stops the action
					// before the dialog opens.
					DebtSelection ds = DaoCliProf.buildFichaWith(c.getId(), true);
					if (ds.getTotal().isZero()) JOptionPane.showMessageDialog(MainFrame.mainFrame, "O cliente informado não possui dívidas.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
					else {
						// The table is reloaded only when open returns non-null.
						if (new DebtDialog(ds, null, true, true, new NamedItem(c.getId(), c.getName())).open() != null) loadData();
					}
				}
			}
		}
	}
	
	/**
	 * Levanta o DebtDialog em modo exclusão para marcar como excluída a dívida selecionada.
	 */
	final void removeDebt() {
		// Uses the same row-to-client lookup as receiveDebt but without the access and
		// cash-register checks. The debt record is built with false, and DebtDialog gets the true,
		// false flag pair.
		if (table == null) JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existem contas a receber.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
		else {
			int selectedRow = table.getSelectedRow();
			if (selectedRow < 0) JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione uma linha da tabela.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			else {
				boolean detailed = typeCombo.getSelectedIndex() == 1;//dropdown esta selecionada a opção detalhada
				String clientName = "" + table.getValueAt(selectedRow, table.convertColumnIndexToView(detailed ? 1 : 0));
				Professional c = DaoCliProf.findByNomeFormat(true, clientName);
				if (c == null) JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existe cliente com o nome:\n\"" + clientName + "\"", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
				else {
					DebtSelection ds = DaoCliProf.buildFichaWith(c.getId(), false);
					if (ds.getTotal().isZero()) JOptionPane.showMessageDialog(MainFrame.mainFrame, "O cliente informado não possui dívidas.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
					else {
						if (new DebtDialog(ds, null, true, new NamedItem(c.getId(), c.getName()), true, false).open() != null) loadData();
					}
				}
			}
		}
	}
	
	/**
	 * Abre a ficha do cliente da linha selecionada em modo restauração para reativar a
	 * dívida previamente excluída.
	 */
	final void restoreDebt() {
		// Uses buildFichaAtiva instead of buildFichaWith and passes false, true to DebtDialog, the
		// reverse of removeDebt. A zero total is reported as having no deleted debts.
		if (table == null) JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existem dívidas excluídas.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
		else {
			int selectedRow = table.getSelectedRow();
			if (selectedRow < 0) JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione uma linha da tabela.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			else {
				boolean detailed = typeCombo.getSelectedIndex() == 1;//dropdown esta selecionada a opção detalhada
				String clientName = "" + table.getValueAt(selectedRow, table.convertColumnIndexToView(detailed ? 1 : 0));
				Professional c = DaoCliProf.findByNomeFormat(true, clientName);
				if (c == null) JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não existe cliente com o nome:\n\"" + clientName + "\"", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
				else {
					DebtSelection ds = DaoCliProf.buildFichaAtiva(c.getId());
					if (ds.getTotal().isZero()) JOptionPane.showMessageDialog(MainFrame.mainFrame, "O cliente informado não possui dívidas excluídas.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
					else {
						if (new DebtDialog(ds, null, true, new NamedItem(c.getId(), c.getName()), false, true).open() != null) loadData();
					}
				}
			}
		}
	}
}
