/*
 * Shows one professional's commission statement as a table. The constructor builds an empty model
 * whose headers depend on whether a payment date was given. reload then fetches Payment lines from
 * CommissionDao, and buildRows turns them into table rows. lines is shared with CommissionTooltip,
 * which reads it by model row to explain the value and blocked columns.
 */
package commission;

import java.awt.Dimension;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import app.swing.ToolTipVini;
import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import uteis.Money;

/**
 * Statement of one professional: with no payment date it lists paid items of a processing run,
 * otherwise the statement as of that date.
 */
public class CommissionPaymentsTable extends ReportTable
{
  private int professionalId;
  /**
   * Holds the Payment objects from the last reload, in query order; CommissionTooltip also reads
   * them.
   */
  Vector lines;
  private Date referenceDate;
  private int processingId;
  /**
   * True when no payment date was given. It selects the paid column header, hides the blocked
   * column and changes the status text.
   */
  boolean paidRun;

  public CommissionPaymentsTable(boolean itemized, int processingId, Date paymentDate,
      int professionalId)
  {
    super(createModel(paymentDate == null), true,
        ListSelectionModel.SINGLE_SELECTION, true, true);
    this.professionalId = professionalId;
    this.processingId = processingId;
    this.referenceDate = paymentDate;
    paidRun = paymentDate == null;

    reload(itemized);

    setColumnWidths(new int[] { 80, 200, 130, 80, 80, 200, 30 });
    setRowHeight(23);

    JTableHeader header = getTableHeader();
    header.setPreferredSize(new Dimension(header.getPreferredSize().width, 36));

    // Zero amounts in the blocked column render as blank, right-aligned text.
    DefaultTableCellRenderer renderer = new PaymentCellRenderer(this);
    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    columnModel.getColumn(4).setCellRenderer(renderer);

    if (paidRun)
    {
      // Paid statements hide the blocked-values column from view; the model keeps it, so model
      // indexes stay fixed.
      columnModel.removeColumn(columnModel.getColumn(4));
    }

    ToolTipVini.install(this, new CommissionTooltip(this, professionalId), 0);
  }

  /**
   * itemized picks the full statement over the commission-only one, both for a processing id and
   * for a reference date.
   */
  public void reload(boolean itemized)
  {
    if (paidRun)
    {
      if (itemized)
        lines = CommissionDao.listProcessingStatement(professionalId, processingId);
      else
        lines = CommissionDao.listProcessingCommissionStatement(professionalId, processingId);
    }
    else
    {
      if (itemized)
        lines = CommissionDao.listStatement(professionalId, referenceDate);
      else
        lines = CommissionDao.listCommissionStatement(professionalId, referenceDate);
    }
    // Each reload replaces the old model with a fresh one, so earlier rows are not kept.
    super.setRowData(buildModel());
    this.revalidate();
  }

  private static ResultTable createModel(boolean paid)
  {
    String[] columns = new String[]
      { "Data", "Descri\u00e7\u00e3o", "Cliente",
          (paid ? "<html><div align=center>Valores<br>Pagos</div></html>"
              : "<html><div align=center>Valores<br>a Pagar</div></html>"),
          "<html><div align=center>Valores<br>Bloqueados</div></html>", "Observa\u00e7\u00e3o", "" };

    Class[] types = new Class[]
      { Date.class, String.class, String.class, Money.class, Money.class, String.class,
          ImageCell.class };

    Vector data = new Vector();
    return new ResultTable(columns, types, data);
  }

  private ResultTable buildModel()
  {
    // Headers and types come from createModel, so they match the paid or unpaid layout chosen at
    // construction.
    ResultTable model = createModel(paidRun);
    return new ResultTable(model.getColumnLabels(), model.getColumnTypes(),
        buildRows());
  }

  private Vector buildRows()
  {

    DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
    Vector data = new Vector();

    for (int i = 0; i < lines.size(); i++)
    {
      Payment payment = (Payment)lines.get(i);
      // Kinds 3, 4 and 5 all show as sale lines with client, blocked value and an order image.
      // Kinds outside 1 to 5 produce no row.
      if (payment.getKind() == 5
          || payment.getKind() == 3
          || payment.getKind() == 4)
      {
        // Status stays empty unless a rule below fills it. In a paid run, a line paid 30 against a
        // base of 100 reads as part of the total of 100.
        String status = "";
        if (paidRun)
        {
          // A paid line whose paid value differs from its base value is only part of a larger
          // total.
          if (!payment.getPaidValue().equals(payment.getBaseValue()))
            status = "Parte do total de " + symbols.getCurrencySymbol()
                + payment.getBaseValue();
        }
        else
        {
          // Example: base 100, blocked 10 and total 60, with a positive paid value, read as
          // already paid 30 of 100, since 100 − 10 − 60 = 30.
          if (payment.getPaidValue().isPositive())
            status = "J\u00e1 pagou " + symbols.getCurrencySymbol()
                + payment.getBaseValue().minus(payment.getBlockedValue()).subtract(
                    payment.getTotalValue()) + " de " + symbols.getCurrencySymbol()
                + payment.getBaseValue();
        }
        data.add(new Object[]
          { payment.getDate(), payment.getName(), payment.getNote(),
              payment.getTotalValue(), payment.getBlockedValue(), status,
              new ImageCell(payment.getOrderId()) });
      }
      else if (payment.getKind() == 1)
      {
        String type;
        String cause = payment.getStatus();
        String obs = "";
        int altImage;

        // Kind 1 lines map the three named causes to their own label and image code. Any other
        // cause becomes "Ajuste", with the cause text moved to the observation column.
        if (cause.equals("Sal\u00e1rio"))
        {
          type = "Sal\u00e1rio";
          altImage = 5;
        }
        else if (cause.equals("D\u00e9cimo Terceiro"))
        {
          type = "D\u00e9cimo Terceiro";
          altImage = 7;
        }
        else if (cause.equals("F\u00e9rias"))
        {
          type = "F\u00e9rias";
          altImage = 6;
        }
        else
        {
          type = "Ajuste";
          altImage = 4;
          obs = cause;
        }
        // Paid runs get an empty ImageCell instead of the image built from altImage and getOption.
        data.add(new Object[]
          { payment.getDate(), type, null, payment.getTotalValue(), null, obs,
              paidRun ? new ImageCell() : new ImageCell((short)altImage,
                  payment.getOption(), "x.gif") });
      }
      else if (payment.getKind() == 2)
      {
        // Kind 2 lines show the status in the observation column with line breaks turned into
        // spaces, keeping it to one table row; a null status stays null.
        data.add(new Object[]
          { payment.getDate(), payment.getName(), null, payment.getTotalValue(), null,
              payment.getStatus() != null ? payment.getStatus().replace("\n", " ")
                  : null, new ImageCell() });
      }
    }

    return data;
  }
}
