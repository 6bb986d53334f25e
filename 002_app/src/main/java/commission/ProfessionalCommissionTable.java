/*
 * Lists each professional's commission balance for a date, with a check column marking who will be
 * paid. load starts a CommissionLoader, which later fills rows with Balance objects and rebuilds
 * the model through buildModel. buildRows keeps earlier checks by matching Balance kinds.
 * applyValue lets a row be checked only when its pending amount is positive, and totalSelected
 * sums the to-pay column over checked rows. The accessor methods take model row indexes and are
 * used by ProfessionalTooltip.
 */
package commission;

import java.awt.Dimension;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import app.MainFrame;
import app.swing.MessageDialogs;
import app.swing.ToolTipVini;
import app.editors.ButtonCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import app.ui2.TaskOverlay;
import uteis.Money;

public class ProfessionalCommissionTable extends ReportTable
{
  private Date referenceDate;
  /**
   * Holds the Balance objects in model row order, set by CommissionLoader.showResults.
   */
  Vector rows;

  public ProfessionalCommissionTable(Timestamp date)
  {
    super(createModel(), true, 1, true, true);
    // Loading runs as a task shown over the main frame; until it finishes, the table shows the
    // empty model from createModel.
    load(date);
    setCellSelectionEnabled(true);
    setSelectionBackground(getBackground());
    setColumnWidths(new int[] { 50, 160, 84, 84, 260 });
    setRowHeight(28);

    JTableHeader header = getTableHeader();
    header.setPreferredSize(new Dimension(header.getPreferredSize().width, 36));

    DefaultTableCellRenderer cellRenderer = new ProfessionalCellRenderer(this);
    cellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
    // View column 3, the blocked column at construction, shows zero amounts as blank.
    getColumnModel().getColumn(3).setCellRenderer(cellRenderer);

    ToolTipVini.install(this, new ProfessionalTooltip(this), 0);
  }

  private static ResultTable createModel()
  {
    String[] columns =
        { "Pagar", "Profissional",
            "<html><div align=center>Valores<br>a Pagar</div></html>",
            "<html><div align=center>Valores<br>Bloqueados</div></html>", "" };

    Class[] types =
        { Boolean.class, String.class, Money.class, Money.class, ButtonCell.class };

    return new ResultTable(columns, types, new Vector());
  }

  final ResultTable buildModel()
  {
    ResultTable model = createModel();
    return new ResultTable(model.getColumnLabels(), model.getColumnTypes(), buildRows());
  }

  private Vector buildRows()
  {
    Vector data = new Vector();
    // Checked rows are read from the table as it is now, before the new model replaces it, so a
    // reload keeps the professionals that were checked.
    Vector selectedRows = selectedIds();
    int[] selectedKinds;
    // primeiro faz uma lista das linhas que estão selecionadas
    if (selectedRows == null || selectedRows.size() <= 0)
    {
      selectedKinds = new int[0];
    }
    else
    {
      selectedKinds = new int[selectedRows.size()];
      for (int i = 0; i < selectedRows.size(); i++)
      {
        selectedKinds[i] = ( (Integer)selectedRows.get(i)).intValue();
      }
      // The kinds are sorted so binarySearch below can test each Balance kind.
      Arrays.sort(selectedKinds);
    }
    for (int i = 0; i < rows.size(); i++)
    {
      Balance row = (Balance)rows.get(i);
      // A row stays checked only if its kind was checked and its pending amount is still positive.
      // For example, a checked kind 7 whose pending amount is now zero comes back unchecked.
      boolean selected = Arrays.binarySearch(selectedKinds, row.getKind()) >= 0
          && row.getPending()
          .isPositive();
      data.add(new Object[]
        { (selected ? Boolean.TRUE : Boolean.FALSE), row.getName(), row.getPending(),
            row.getAmount(), row.getParts() });
    }
    return data;
  }

  public void reload()
  {
    if (referenceDate != null)
      load(referenceDate);
  }

  public void load(Date date)
  {
    // A null date is ignored, and the previous reference date stays.
    if (date == null)
      return;

    referenceDate = date;
    TaskOverlay.showTask(MainFrame.mainFrame, new CommissionLoader(this, date));
  }

  public Balance selectedBalance()
  {
    if (getSelectedRow() >= 0)
    {
      return (Balance)rows.get(convertRowIndexToModel(getSelectedRow()));
    }
    return null;
  }

  public Vector selectedIds()
  {
    Vector selectedRows = new Vector();
    for (int i = 0; i < getRowCount(); i++)
    {
      // Only checked rows whose model index falls within rows contribute a kind; the result holds
      // Integer kinds in view order.
      if ( ( (Boolean)getValueAt(i, convertColumnIndexToView(0))).booleanValue())
        if (convertRowIndexToModel(i) < rows.size())
          selectedRows.add(Integer.valueOf( ( (Balance)rows.get(convertRowIndexToModel(i)))
              .getKind()));
    }
    return selectedRows;
  }

  @Override
  public void setValueAt(Object aValue, int row, int column)
  {
    applyValue(aValue, row, column, true);
  }

  public void applyValue(Object aValue, int row, int column, boolean msg)
  {
    int modelRow = convertRowIndexToModel(row);
    // Only Boolean values for model column 0 are handled; values for any other column are dropped.
    if (convertColumnIndexToModel(column) == 0 && row < getRowCount()
        && aValue instanceof Boolean)
    {
      // A row with no positive pending amount is forced to false. The message appears only when
      // msg is set and the value tried to check the row.
      if ( ( (Balance)rows.get(modelRow)).getPending().isPositive())
        super.setValueAt(aValue, row, column);
      else
      {
        super.setValueAt(Boolean.FALSE, row, column);
        if (msg)
        {
          if (aValue instanceof Boolean && (Boolean)aValue == Boolean.TRUE)
            MessageDialogs.showMessage("N\u00e3o h\u00e1 valores a pagar para este profissional,\n"
                + "por isso n\u00e3o \u00e9 poss\u00edvel selecion\u00e1-lo.");
        }
      }
    }
  }

  public Money commissionAt(int row)
  {
    return ( (Balance)rows.get(row)).getBlocked();
  }

  public Money adjustmentAt(int row)
  {
    return ( (Balance)rows.get(row)).getTotal();
  }

  public Money advanceAt(int row)
  {
    return ( (Balance)rows.get(row)).getPaid();
  }

  public Money blockedAt(int row)
  {
    return ( (Balance)rows.get(row)).getPending();
  }

  /**
   * checa todas as linhas exceto as que possuem um saldo a pagar zerado
   */
  public void checkAll()
  {
    for (int i = 0; i < getRowCount(); i++)
    {
      // msg is false, so rows that cannot be checked stay unchecked without a message.
      Object aValue = new Boolean(true);
      applyValue(aValue, i, convertColumnIndexToView(0), false);
    }
  }

  /**
   * desfaz a checagem de todas as linhas
   */
  public void uncheckAll()
  {
    for (int i = 0; i < getRowCount(); i++)
    {
      Object aValue = new Boolean(false);
      applyValue(aValue, i, convertColumnIndexToView(0), false);
    }
  }

  public Money totalSelected()
  {
    Money total = new Money(0L);
    for (int i = 0; i < getRowCount(); i++)
    {
      if (getColumnCount() > 0)
      {
        int view = convertColumnIndexToView(0);
        Object val = getValueAt(i, view);
        // A row counts only when it is checked and its to-pay value in model column 2 is positive.
        // For example, checked rows of 100 and 0 give 100.
        if (val != null && ( (Boolean)val).booleanValue()
            && ( (Money)getValueAt(i, convertColumnIndexToView(2))).isPositive())
        {
          total = total.add( (Money)getValueAt(i, convertColumnIndexToView(2)));
        }
      }
    }
    return total;
  }

  /**
   * Retorna a soma de todos os valores a pagar exceto os profissionais não selecionados. Mesmo resultado de {@link #totalSelected()}
   * @return Money
   */
  public Money total()
  {
    return totalSelected();
  }
}
