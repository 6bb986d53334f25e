/*
 * Lists one professional's blocked sales up to a date as a checkable table and lets the user
 * unlock the checked ones. createModel builds the columns and loads rows through CommissionDao,
 * keeping only positive blocked amounts. Each row carries the sale line number as a sixth value
 * beyond the five visible columns. unlockSelected reads the check column and that hidden value.
 * HoverEditHandler puts the view-sale cell into edit mode as the mouse passes over it.
 */
package commission;

import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

import app.MainFrame;
import app.sales.SaleRepository;
import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import uteis.Money;

public class BlockedSalesTable extends ReportTable
{
  private int professionalId;

  public BlockedSalesTable(int professionalId, Date initialDate)
  {
    super(createModel(professionalId, initialDate), true, 1, true, true);
    this.professionalId = professionalId;

    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    setColumnWidths(new int[] { 30, 80, 180, 60, 70 });
    setRowHeight(23);

    JTableHeader header = getTableHeader();
    header.setPreferredSize(new Dimension(header.getPreferredSize().width, 36));
    setCellSelectionEnabled(true);
    // The selection background equals the normal background, so selected cells do not look
    // highlighted.
    setSelectionBackground(getBackground());
    addMouseMotionListener(new HoverEditHandler(this));
  }

  private static ResultTable createModel(int professionalId, Date date)
  {
    String[] columns =
        { "Desbl.", "Data da Venda", "Cliente",
            "<html><div align=center>Valor<br>Bloqueado</div></html>",
            "Ver Venda" };

    Class[] types =
        { Boolean.class, Date.class, String.class, Money.class, ImageCell.class };

    Vector data = loadRows(professionalId, date);

    return new ResultTable(columns, types, data);
  }

  private static Vector loadRows(int professionalId, Date date)
  {
    Vector blockedSales = CommissionDao.listBlockedCommissions(professionalId, date);
    Vector data = new Vector();
    StatementRow row;
    for (int i = 0; i < blockedSales.size(); i++)
    {
      row = (StatementRow)blockedSales.get(i);
      // Only rows with a positive blocked amount are listed; zero or negative amounts are dropped.
      if (row.getAmount().isPositive())
      {
        // Index 5 holds the line number as an Integer, which unlockSelected reads back as the sale
        // id.
        data.add(new Object[]
          { Boolean.FALSE, row.getDate(), row.getDescription(), row.getAmount(),
            new ImageCell(row.getLineNumber()), Integer.valueOf(row.getLineNumber()) });
      }
    }
    return data;
  }

  public boolean unlockSelected()
  {
    boolean unlockedAtLeastOne = false;
    ResultTable model = getRowData();
    for (int i = 0; i < model.getRowCount(); i++)
    {
      boolean checked = ( (Boolean)model.getFormattedValue(i, 0)).booleanValue();
      if (checked)
      {
        int sellId = ( (Integer)model.getFormattedValue(i, 5)).intValue();
        SaleRepository.setCommissionUnlockedByProfessional(sellId, professionalId, true);
        unlockedAtLeastOne = true;
      }
    }
    // With nothing checked, no update runs, the user gets a hint to use the first column, and the
    // caller sees false.
    if (!unlockedAtLeastOne)
    {
      JOptionPane.showMessageDialog(MainFrame.mainFrame,
          "Nenhum bloqueio selecionado.\n"
          + "Use a primeria coluna da tabela para selecionar", "Mensagem",
          JOptionPane.INFORMATION_MESSAGE);
    }
    return unlockedAtLeastOne;
  }

}
