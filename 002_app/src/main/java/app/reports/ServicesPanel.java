/*
 * Report panel listing the catalog's services, with buttons and keyboard shortcuts to create,
 * edit, delete, find, print and export them. loadData fetches the list through CatalogDao and
 * wraps it in a ServiceTable, or sets table to null and shows the empty message. Each change goes
 * through reloadAndSelect, which saves the sort keys, refreshes and queues RestoreSelectionTask2
 * to restore them and select the changed row. refresh also queues updateButtons so the
 * row-dependent buttons follow the table. The panel has no filters, so it loads in its
 * constructor.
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
import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import app.catalog.ItemDialog;
import app.excel.ExcelMenuItem;
import app.grid.ReportTable;
import app.swing.GradientButton;
import app.swing.ToolTipVini;
import app.swing.TitledPanel;

public class ServicesPanel extends ReportPanel
{
  /**
   * Current result table, replaced on each load and null when no services are listed; listeners
   * and tasks in this package read it directly.
   */
  ReportTable table;

  /**
   * Passed as the only argument to CatalogDao.listWithDetails.
   */
  private final boolean enabled = true;
  private final int limit = 8;
  private GradientButton newButton;
  private GradientButton editButton;
  private GradientButton deleteButton;
  private GradientButton findButton;
  private GradientButton printButton = new GradientButton("Imprimir", new ImageIcon(uteis.Uteis.findResourceUrl("imagens/printer.png")));
  /**
   * Excel export entry; its visibility also decides whether PrintTask2 exports anything.
   */
  ExcelMenuItem reportButton;

  public ServicesPanel()
  {
    // This super constructor does not build the layout, so buildLayout must run below before
    // refresh.
    super("Lista de Serviços", "Serviços");
    printButton.addActionListener(new PrintListener2(this));

    reportButton = new ExcelMenuItem(new PrintTask2(this));

    // Monta os botões principais
    newButton = new GradientButton("Novo (F2)", new ImageIcon(uteis.Uteis.findResourceUrl("imagens/add.png")));
    newButton.addActionListener(new NewListener(this));

    editButton = new GradientButton("Alterar", new ImageIcon(uteis.Uteis.findResourceUrl("imagens/pencil14.png")));
    editButton.addActionListener(new EditListener(this));

    deleteButton = new GradientButton("Excluir", new ImageIcon(uteis.Uteis.findResourceUrl("imagens/x.gif")));
    deleteButton.addActionListener(new DeleteListener2(this));

    findButton = new GradientButton("Localizar", new ImageIcon(uteis.Uteis.findResourceUrl("imagens/binoculo.png")));
    ToolTipVini.install(findButton, "Ctrl+L para localizar\nF3 para localizar próxima");
    findButton.addActionListener(new FindListener(this));

    // Adiciona os botões principais
    Vector v = new Vector();
    v.add(newButton);
    v.add(editButton);
    v.add(deleteButton);
    v.add(findButton);
    v.add(printButton);
    v.add(reportButton);
    newButton.setFocusable(false);
    editButton.setFocusable(false);
    deleteButton.setFocusable(false);
    findButton.setFocusable(false);
    printButton.setFocusable(false);
    reportButton.setFocusable(false);

    // No filters, the count footer on, and all buttons as tool buttons, so they sit in the action
    // bar that showContent reveals.
    buildLayout(null, true, v);
    // Registers the shortcut listener on this panel and every descendant present now; the table
    // gets its own registration in loadData.
    addShortcutKeys(this);
    refresh();
  }

  @Override
  public void refresh()
  {
    super.refresh();

    // Queued on the event thread rather than called directly, so the visibility update runs after
    // events already pending.
    SwingUtilities.invokeLater(new UpdateButtonsTask2(this));
  }

  /**
   * Uses the two-argument showContent, so unlike the base version the tool buttons stay visible.
   * The new button can still be used, and updateButtons hides the buttons that need rows.
   */
  @Override
  public void showNoResults()
  {
    showContent(new JLabel("<html><font color=#D75050 size=4><b>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp" +
        " Nenhuma informação cadastrada. &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp<br>&nbsp</b></font></html>"), false);
  }

  /**
   * Edit, delete, find, print and Excel are visible only when the table has at least one row; the
   * new button is never hidden here.
   */
  final void updateButtons()
  {
    boolean hasResults = table != null && table.getRowCount() > 0;

    editButton.setVisible(hasResults);
    deleteButton.setVisible(hasResults);
    findButton.setVisible(hasResults);
    printButton.setVisible(hasResults);
    reportButton.setVisible(hasResults);
  }

  protected void print()
  {
    if (printButton.isVisible())
    {
      uteis.TableHtmlPrinter.printTable(table, "Serviços", new TitledPanel("Serviços"), getSummary());
    }
  }

  /**
   * Returns silently when the access check fails. Only a non-null name from the dialog triggers a
   * reload, which then selects the row showing that name.
   */
  protected void addNew()
  {
    if (!AccessControl.checkAccess(true))
      return;

    String formattedName = new ItemDialog(true, null, null).showDialog();

    if (formattedName != null)
    {
      reloadAndSelect(formattedName);
    }
  }

  /**
   * Requires both the access check and permission 8, then edits the CatalogItem looked up from the
   * selected row's displayed name.
   */
  protected void edit()
  {
    if (!AccessControl.checkAccess(true))
      return;
    if (!AccessControl.hasPermission(8, true))
      return;

    CatalogItem item = getSelectedService();

    if (item == null)
    {
      JOptionPane.showMessageDialog(app.MainFrame.mainFrame, "Selecione um serviço antes de clicar em alterar.", "Mensagem", JOptionPane.ERROR_MESSAGE);
      return;
    }

    String formattedName = new ItemDialog(true, item).showDialog();

    if (formattedName != null)
    {
      reloadAndSelect(formattedName);
    }
  }

  /**
   * Checks permission 8 only and asks the user to confirm before marking the item deleted. A
   * positive affected count reloads with no row to select; zero or less shows the failure message
   * and leaves the list as it is.
   */
  protected void delete()
  {
    if (!AccessControl.hasPermission(8, true))
      return;

    CatalogItem item = getSelectedService();

    if (item == null)
    {
      JOptionPane.showMessageDialog(app.MainFrame.mainFrame, "Selecione um serviço antes de clicar em excluir.", "Selecione um serviço válido", JOptionPane.ERROR_MESSAGE);
      return;
    }

    int dialogResult = JOptionPane.showConfirmDialog(app.MainFrame.mainFrame, "Tem certeza que deseja excluir o serviço selecionado?", "Exclusão", JOptionPane.YES_NO_OPTION);

    if (dialogResult == JOptionPane.YES_OPTION)
    {
      if (app.catalog.CatalogDao.markDeleted(true, item.getId()) > 0)
      {
        reloadAndSelect(null);
      } else
      {
        JOptionPane.showMessageDialog(app.MainFrame.mainFrame, "Não foi possível excluir o serviço.", "Erro", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Linear search in view order over the column that model column 0 maps to, comparing string
   * forms, so a null cell reads as "null". Returns the first matching view row, or -1 when none
   * matches.
   */
  final int findRow(String name)
  {
    int col = table.convertColumnIndexToView(0);

    for (int row = 0; row < table.getRowCount(); row++)
    {
      if (name.equals(table.getValueAt(row, col) + ""))
      {
        return row;
      }
    }

    return -1;
  }

  /**
   * Returns null when no row is selected; otherwise it looks the item up by the displayed name in
   * model column 0 through CatalogDao.findByFormattedName.
   */
  private CatalogItem getSelectedService()
  {
    int selectedRow = table.getSelectedRow();

    if (selectedRow < 0)
    {
      return null;
    }

    String displayName = table.getValueAt(selectedRow, table.convertColumnIndexToView(0)) + "";
    return app.catalog.CatalogDao.findByFormattedName(true, displayName);
  }

  private void reloadAndSelect(String focusName)
  {
    // The sort keys are read before refresh because loadData replaces table with a new instance;
    // they are reapplied later on the event thread.
    List keys = table != null ? table.getRowSorter().getSortKeys() : null;

    refresh();

    SwingUtilities.invokeLater(new RestoreSelectionTask2(this, keys, focusName));
  }

  @Override
  public boolean canLoad()
  {
    return true;
  }

  @Override
  public void loadData()
  {
    Vector items = CatalogDao.listWithDetails(enabled);

    if (items != null && items.size() > 0)
    {
      ServiceTable serviceTable = new ServiceTable(items);
      serviceTable.addMouseListener(new RowDoubleClickListener(this));
      table = serviceTable;
      // The new table needs its own shortcut listener because the constructor's registration only
      // reached components present at that time.
      addShortcutKeys(table);
      // Exactly 10000 rows turns on the row-limit notice built in ReportPanel.
      showContent(new ResultScrollPane(this, table), table.getRowCount() == 10000);
    } else
    {
      table = null;
      showNoResults();
    }
  }

  /**
   * Adds a ShortcutKeyListener2 to c and recurses into the children of each JComponent; components
   * added later are not covered.
   */
  private void addShortcutKeys(Component c)
  {
    c.addKeyListener(new ShortcutKeyListener2(this));

    if (c instanceof JComponent)
    {
      Component[] comps = ((JComponent) c).getComponents();
      for (int i = 0; i < comps.length; i++)
      {
        addShortcutKeys(comps[i]);
      }
    }
  }

  /**
   * Returns "Quantidade: n" with the current row count, or an empty string when there is no table,
   * which makes ReportPanel hide the count label.
   */
  @Override
  public String getSummary()
  {
    return (table == null) ? "" : ("Quantidade: " + table.getRowCount());
  }


}
