/*
 * Report panel listing active professionals in a table, with buttons for new, edit, delete, find,
 * print, spreadsheet export and e-mail listing. The constructor wires each button to a small
 * listener that calls back into this panel. loadData rebuilds the table field from the active
 * list, or sets it to null, and updateButtons, queued after each refresh, shows the row-dependent
 * buttons only when rows exist. New, edit and delete all finish in reloadAndSelect, which saves
 * the sort keys, refreshes, then queues a task to restore the sort and reselect a row.
 */
package app.reports;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import accounttype.AccessControl;
import app.MainFrame;
import app.customer2.ChoiceDialog;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.excel.ExcelMenuItem;
import app.grid.ReportTable;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.swing.ToolTipVini;
import uteis.TableHtmlPrinter;
import uteis.Uteis;

public class ProfessionalListPanel extends ReportPanel {

	/**
	 * Null when loadData found no active professionals; updateButtons and getSummary treat null
	 * the same as an empty list.
	 */
	ReportTable table;
	
	private final boolean showFilters = false;
	private final int defaultLimit = 5;
	
	private GradientButton newButton;
	private GradientButton editButton;
	private GradientButton deleteButton;
	private GradientButton findButton;
	private GradientButton printButton = new GradientButton("Imprimir", new ImageIcon(Uteis.findResourceUrl("imagens/printer.png")));
	private GradientButton emailButton;
	/**
	 * Spreadsheet export item; it is package-visible so ProfessionalPrintTask can check its
	 * visibility before exporting.
	 */
	ExcelMenuItem printAction;

	public ProfessionalListPanel() {
		super("Lista de Profissionais", "Profissionais");
		
		// Print goes through prepareUpdate as HTML, while printAction runs ProfessionalPrintTask
		// for the spreadsheet export.
		printButton.addActionListener(new PrintActionListener(this));
		printAction = new ExcelMenuItem(new ProfessionalPrintTask(this), false);
		emailButton = new GradientButton("Listar E-mails");
		emailButton.addActionListener(new CopyEmailsListener(this));

		newButton = new GradientButton("Novo (F2)", new ImageIcon(Uteis.findResourceUrl("imagens/add.png")));
		newButton.addActionListener(new ProfessionalNewListener(this));
		editButton = new GradientButton("Alterar", new ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png")));
		editButton.addActionListener(new ProfessionalEditListener(this));
		deleteButton = new GradientButton("Excluir", new ImageIcon(Uteis.findResourceUrl("imagens/x.gif")));
		deleteButton.addActionListener(new ProfessionalDeleteListener(this));
		findButton = new GradientButton("Localizar", new ImageIcon(Uteis.findResourceUrl("imagens/binoculo.png")));
		ToolTipVini.install(findButton, "Ctrl+L para localizar\nF3 para localizar próxima");
		findButton.addActionListener(new ProfessionalFindListener(this));

		// The order added here is the order the buttons are passed to buildLayout.
		Vector controlButtons = new Vector();
		controlButtons.add(this.newButton);
		controlButtons.add(this.editButton);
		controlButtons.add(this.deleteButton);
		controlButtons.add(this.findButton);
		controlButtons.add(this.printButton);
		controlButtons.add(this.printAction);
		controlButtons.add(this.emailButton);

		// Non-focusable buttons leave keyboard focus on the table after a click, so the shortcut
		// keys and Space/Enter editing keep working.
		this.newButton.setFocusable(false);
		this.editButton.setFocusable(false);
		this.deleteButton.setFocusable(false);
		this.findButton.setFocusable(false);
		this.printButton.setFocusable(false);
		this.printAction.setFocusable(false);
		this.emailButton.setFocusable(false);

		buildLayout(null, true, controlButtons);
		// Adds shortcut listeners to the panel's current component tree; loadData visits each
		// newly built table separately.
		visitComponents(this);
		refresh();
	}

	public void refresh() {
		super.refresh();
		// updateButtons is queued rather than called directly, so it runs after the current event
		// has finished.
		SwingUtilities.invokeLater(new ProfessionalUpdateTask(this));
	}

	public void showNoResults() {
		showContent(new JLabel("<html><font color=#D75050 size=4><b>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp Nenhuma informação cadastrada. &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp<br>&nbsp</b></font></html>"), false);
	}

	/**
	 * The New button stays visible in every case; the other six are shown only when the table
	 * exists and has at least one row.
	 */
	final void updateButtons() {
		boolean resultExists = (this.table != null) && (this.table.getRowCount() > 0);
		this.editButton.setVisible(resultExists);
		this.deleteButton.setVisible(resultExists);
		this.findButton.setVisible(resultExists);
		this.printButton.setVisible(resultExists);
		this.printAction.setVisible(resultExists);
		this.emailButton.setVisible(resultExists);
	}

	protected void prepareUpdate() {
		if (this.printButton.isVisible()) {
			TableHtmlPrinter.printTable(this.table, "Profissionais", new TitledPanel("Profissionais"), getSummary());
		}
	}

	/**
	 * Opens a ChoiceDialog with no professional passed and, when it returns a non-null id, reloads
	 * the list and selects that id; a null id leaves the list as it is.
	 */
	protected void clearResultPanel() {
		if (!AccessControl.checkAccess(true)) {
			return;
		}
		ChoiceDialog dialog = new ChoiceDialog(false, null, null);
		String id = dialog.showDialog();
		if (id != null) {
			reloadAndSelect(id);
		}
	}

	/**
	 * Needs both the access check and permission 5; the selected professional is looked up from
	 * the text in model column 0 and passed to ChoiceDialog, and a returned id triggers a reload
	 * and reselect.
	 */
	protected void editRecord() {
		if (!AccessControl.checkAccess(true)) {
			return;
		}
		if (!AccessControl.hasPermission(5, true)) {
			return;
		}
		Professional professional = getSelectedRecord();
		if (professional == null) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione um profissional antes de clicar em alterar.", "Mensagem", JOptionPane.ERROR_MESSAGE);
			return;
		}
		ChoiceDialog dialog = new ChoiceDialog(false, professional);
		String id = dialog.showDialog();
		if (id != null) {
			reloadAndSelect(id);
		}
	}

	/**
	 * Unlike editRecord, this checks only permission 5. After confirmation it soft-deletes through
	 * DaoCliProf; a positive update count reloads with no row to select, while zero shows an
	 * error.
	 */
	protected void deleteRecord() {
		if (!AccessControl.hasPermission(5, true)) {
			return;
		}
		Professional customer = getSelectedRecord();
		if (customer == null) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione um profissional antes de clicar em excluir.", "Selecione um profissional válido", JOptionPane.ERROR_MESSAGE);
			return;
		}
		int option = JOptionPane.showConfirmDialog(MainFrame.mainFrame, "Tem certeza que deseja excluir o profissional selecionado?", "Exclusão", JOptionPane.YES_NO_OPTION);
		if (option == JOptionPane.YES_OPTION) {
			int updates = DaoCliProf.softDelete(false, customer.getId());
			if (updates > 0) {
				reloadAndSelect(null);
			} else {
				JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível excluir o profissional.", "Erro", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Linear scan in view order that compares the argument with the text of model column 0 in each
	 * row, returning the first matching view row or -1; the caller restores the sort keys first,
	 * so the index fits the sorted view.
	 */
	final int findRowIndex(String customerId) {
		// Converts model column 0 to its current view position, so the lookup still works after
		// the user drags columns around.
		int nameColumn = this.table.convertColumnIndexToView(0);
		for (int row = 0; row < this.table.getRowCount(); row++) {
			String tableId = "" + this.table.getValueAt(row, nameColumn);
			if (customerId.equals(tableId)) {
				return row;
			}
		}
		return -1;
	}

	/**
	 * Returns null when no row is selected; otherwise it reads model column 0 of the selected view
	 * row and fetches the professional by that text through DaoCliProf.findByNomeFormat.
	 */
	private Professional getSelectedRecord() {
		int row = this.table.getSelectedRow();
		if (row < 0) {
			return null;
		}
		String str = "" + this.table.getValueAt(row, this.table.convertColumnIndexToView(0));
		return DaoCliProf.findByNomeFormat(false, str);
	}

	/**
	 * Sort keys are captured before refresh because a reload through loadData replaces the table
	 * with a new one; ProfessionalSelectRowTask reapplies them later on the event queue and
	 * selects customerId when it is non-null.
	 */
	private void reloadAndSelect(String customerId) {
		List sortKeys = this.table != null ? this.table.getRowSorter().getSortKeys() : null;
		refresh();
		SwingUtilities.invokeLater(new ProfessionalSelectRowTask(this, sortKeys, customerId));
	}

	public boolean canLoad() {
		return true;
	}

	/**
	 * Builds a fresh ProfessionalTable from the active professionals, wires double-click and
	 * shortcut keys to it, and shows it; a null or empty list clears the table field and shows the
	 * no-results label. The second showContent argument is true only when exactly 10000 rows come
	 * back.
	 */
	public void loadData() {
		Vector detailList = DaoCliProf.listAtivos(false);
		if ((detailList != null) && (detailList.size() > 0)) {
			this.table = new ProfessionalTable(detailList);
			this.table.addMouseListener(new ProfessionalRowDoubleClickAdapter(this));
			visitComponents(this.table);
			showContent(new ProfessionalScrollPane(this, this.table), this.table.getRowCount() == 10000);
		} else {
			this.table = null;
			showNoResults();
		}
	}

	// installs the shortcut key listener on the component and all its children
	private void visitComponents(Component component) {
		// Only JComponent children are walked; a plain AWT container gets the listener itself but
		// not its children.
		component.addKeyListener(new ProfessionalShortcutKeyListener(this));
		if ((component instanceof JComponent)) {
			Component[] components = ((JComponent) component).getComponents();
			for (int i = 0; i < components.length; i++) {
				visitComponents(components[i]);
			}
		}
	}

	/**
	 * Footer text for printing and export, such as Quantidade: 42 for 42 rows, and empty text when
	 * there is no table.
	 */
	public String getSummary() {
		if (this.table == null) {
			return "";
		}
		return "Quantidade: " + this.table.getRowCount();
	}

}
