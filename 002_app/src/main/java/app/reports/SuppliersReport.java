/*
 * Supplier maintenance screen. loadData lists every supplier from SupplierDao into a
 * SupplierTable, and buttons, a double click and keyboard shortcuts drive creating, editing,
 * deleting, finding, printing and Excel export. After a dialog returns a value or a delete
 * succeeds, reload refreshes the list, restores the user's sort order and selects the affected
 * supplier by its first-column value. Every button except Novo is shown only while the list has
 * rows.
 */
package app.reports;

import accounttype.AccessControl;
import app.MainFrame;
import app.excel.ExcelMenuItem;
import app.grid.ReportTable;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.swing.ToolTipVini;
import java.awt.Component;
import java.util.List;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import supplier.Supplier;
import supplier.SupplierDao;
import supplier.SupplierDialog;
import uteis.TableHtmlPrinter;
import uteis.Uteis;

public class SuppliersReport extends ReportPanel {

    /**
     * Null while no suppliers exist. It is shared with the listeners, the scroll pane and the
     * queued tasks.
     */
    ReportTable table;
    /**
     * The permission checked before editing and deleting.
     */
    private final int accessCode = 12;
    private GradientButton newButton;
    private GradientButton editButton;
    private GradientButton deleteButton;
    private GradientButton searchButton;
    private GradientButton printButton = new GradientButton("Imprimir", new ImageIcon(Uteis.findResourceUrl("imagens/printer.png")));
    /**
     * Package-visible because SuppliersPrintTask checks its visibility before exporting.
     */
    ExcelMenuItem printAction;

    public SuppliersReport() {
        super("Lista de Fornecedores", "Fornecedores");
        printButton.addActionListener(new SuppliersPrintListener(this));
        printAction = new ExcelMenuItem(new SuppliersPrintTask(this));
        newButton = new GradientButton("Novo (F2)", new ImageIcon(Uteis.findResourceUrl("imagens/add.png")));
        newButton.addActionListener(new SuppliersNewListener(this));
        editButton = new GradientButton("Alterar", new ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png")));
        editButton.addActionListener(new SuppliersEditListener(this));
        deleteButton = new GradientButton("Excluir", new ImageIcon(Uteis.findResourceUrl("imagens/x.gif")));
        deleteButton.addActionListener(new SuppliersDeleteListener(this));
        searchButton = new GradientButton("Localizar", new ImageIcon(Uteis.findResourceUrl("imagens/binoculo.png")));
        ToolTipVini.install(searchButton, "Ctrl+L para localizar\nF3 para localizar próxima");
        searchButton.addActionListener(new SuppliersSearchListener(this));
        Vector<Component> vector = new Vector<Component>();
        vector.add(newButton);
        vector.add(editButton);
        vector.add(deleteButton);
        vector.add(searchButton);
        vector.add(printButton);
        vector.add(printAction);
        // The buttons never take keyboard focus, so clicking one leaves focus where it was, for
        // example on the table, where Space and Enter edit.
        newButton.setFocusable(false);
        editButton.setFocusable(false);
        deleteButton.setFocusable(false);
        searchButton.setFocusable(false);
        printButton.setFocusable(false);
        printAction.setFocusable(false);
        buildLayout(null, true, vector);
        // Runs after buildLayout so the key listener reaches the components it added. The table,
        // created later in loadData, is visited there.
        visitComponents(this);
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Button visibility is set in a queued event-thread task, which reads table when that task
        // runs.
        SwingUtilities.invokeLater(new SuppliersRefreshTask(this));
    }

    @Override
    public void showNoResults() {
        // Second argument false, unlike loadData, which passes whether the row count equals 10000.
        showContent(new JLabel("<html><font color=#D75050 size=4><b>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp Nenhuma informação cadastrada. &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp<br>&nbsp</b></font></html>"), false);
    }

    final void updateButtons() {
        // Edit, delete, find, print and Excel need at least one row. Novo stays visible so the
        // first supplier can be added.
        boolean flag = table != null && table.getRowCount() > 0;
        editButton.setVisible(flag);
        deleteButton.setVisible(flag);
        searchButton.setVisible(flag);
        printButton.setVisible(flag);
        printAction.setVisible(flag);
    }

    protected void prepareUpdate() {
        // The print button's visibility serves as the has-rows check, so Ctrl+P on an empty list
        // does nothing.
        if (!printButton.isVisible()) {
            return;
        } else {
            TableHtmlPrinter.printTable(table, "Fornecedores", new TitledPanel("Fornecedores"), getSummary());
            return;
        }
    }

    protected void clearResultPanel() {
        // Creation is gated only by checkAccess; permission 12 is checked for edit and delete.
        if (!AccessControl.checkAccess(true)) {
            return;
        }
        // A null result skips the reload. Otherwise the returned string is the first-column value
        // used to reselect the row after the reload.
        String selectId = (new SupplierDialog(null, null)).showDialog();
        if (selectId == null) {
            return;
        } else {
            reload(selectId);
            return;
        }
    }

    protected void editRecord() {
        if (!AccessControl.checkAccess(true)) {
            return;
        }
        if (!AccessControl.hasPermission(accessCode, true)) {
            return;
        }
        Supplier supplier = getSelectedSupplier();
        if (supplier == null) {
            // Message type 0 is JOptionPane.ERROR_MESSAGE.
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione um fornecedor antes de clicar em alterar.", "Mensagem", 0);
            return;
        }
        String selectId = (new SupplierDialog(supplier)).showDialog();
        if (selectId == null) {
            return;
        } else {
            reload(selectId);
            return;
        }
    }

    protected void deleteRecord() {
        if (!AccessControl.hasPermission(accessCode, true)) {
            return;
        }
        Supplier supplier = getSelectedSupplier();
        if (supplier == null) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione um fornecedor antes de clicar em excluir.", "Selecione um fornecedor válido", 0);
            return;
        }
        // Option type 0 is YES_NO_OPTION and result 0 is YES_OPTION. Any other answer, including
        // closing the dialog, cancels.
        if (JOptionPane.showConfirmDialog(MainFrame.mainFrame, "Tem certeza que deseja excluir o fornecedor selecionado?", "Exclusão", 0) == 0) {
            // A positive count means a row was deleted. reload(null) keeps the sort order but
            // selects nothing.
            if (SupplierDao.deleteSupplier(supplier.getId()) > 0) {
                reload(null);
            } else {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível excluir o fornecedor.", "Erro", 0);
            }
        }
    }

    final int findRowIndex(String s1) {
        // Model column 0 may have been dragged elsewhere, so its current view position is looked
        // up. The result is a view row and so depends on the current sort. s1 must not be null.
        // Cells are compared as strings, so a null cell reads as "null".
        int column = table.convertColumnIndexToView(0);
        for (int row = 0; row < table.getRowCount(); row++) {
            if (s1.equals(table.getValueAt(row, column) + "")) {
                return row;
            }
        }

        return -1;
    }

    private Supplier getSelectedSupplier() {
        int row = table.getSelectedRow();
        if (row < 0) {
            return null;
        }
        // Looks the supplier up again through SupplierDao by the first-column text of the selected
        // view row. With no selection, it returns null.
        return SupplierDao.findByNameFormat(table.getValueAt(row, table.convertColumnIndexToView(0)) + "");
    }

    private void reload(String s1) {
        List list = null;
        if (table != null) {
            // Sort keys are captured before refresh, because loadData builds a new SupplierTable
            // that starts without them.
            list = table.getRowSorter().getSortKeys();
        }
        refresh();
        // Queued after the button update that refresh queues, so on the event thread it runs after
        // that update.
        SwingUtilities.invokeLater(new SuppliersSelectionRestoreTask(this, list, s1));
    }

    @Override
    public boolean canLoad() {
        return true;
    }

    @Override
    public void loadData() {
        Vector<Supplier> vector = SupplierDao.listAll();
        if (vector == null || vector.size() <= 0) {
            table = null;
            showNoResults();
        } else {
            table = new SupplierTable(vector);
            // Each load creates a new table, which needs its own double-click and keyboard
            // listeners.
            table.addMouseListener(new SuppliersDoubleClickListener(this));
            visitComponents(table);
            // SuppliersScrollPane sizes itself from this table through owner.table.
            showContent(new SuppliersScrollPane(this, table), table.getRowCount() == 10000);
        }
    }

    // Installs the keyboard shortcuts on the component and all of its children
    private void visitComponents(Component component) {
        component.addKeyListener(new SuppliersKeyListener(this));
        if (component instanceof JComponent) {
            Component[] compo = ((JComponent) component).getComponents();
            for (int x = 0; x < compo.length; x++) {
                visitComponents(compo[x]);
            }
        }
    }

    @Override
    public String getSummary() {
        // Used as the footer text for both the HTML print and the Excel export.
        if (table == null) {
            return "";
        } else {
            return "Quantidade: " + table.getRowCount();
        }
    }
}
