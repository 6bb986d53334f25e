/*
 * Report of vouchers filtered by date range, professional and paid status, shown with a filter
 * sidebar and print and Excel tool buttons. loadData builds a CommissionTable from the current
 * filter values and shows its panel, or clears reportTable and shows the empty message. With delay
 * set, the first load waits until the panel is shown, through ShownListener. Without it, the panel
 * loads in the constructor.
 */
package app.reports;

import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

import app.swing.ComboBoxVini;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.excel.ExcelMenuItem;

public class VouchersPanel extends ReportPanel
{
  /**
   * Current result, read by the print listener and the Excel task; set to null after a load with
   * no rows.
   */
  CommissionTable reportTable;
  /**
   * Set by ShownListener so that the delayed first load runs only once.
   */
  boolean loaded = false;
  private ComboBoxVini statusFilter;

  public VouchersPanel(java.util.Date dataInicio, java.util.Date dataFim)
  {
    this(dataInicio, dataFim, false);
  }

  public VouchersPanel(java.util.Date dataInicio, java.util.Date dataFim, boolean delay)
  {
    super("Vales");

    GradientButton printButton = new GradientButton("Imprimir");
    printButton.addActionListener(new VouchersPrintListener(this));

    ExcelMenuItem excelButton = new ExcelMenuItem(new VouchersPrintTask(this));

    Vector toolbarButtons = new Vector();
    toolbarButtons.add(printButton);
    toolbarButtons.add(excelButton);

    // The count footer is off, matching getSummary returning null.
    buildLayout(buildFilters(dataInicio, dataFim), false, toolbarButtons);

    if (delay)
    {
      addComponentListener(new ShownListener(this));
    } else
    {
      refresh();
    }
  }

  @Override
  public boolean canLoad()
  {
    return true;
  }

  @Override
  public void loadData()
  {
    FilterPanel filters = getFilters();

    // Index 0 (all) passes true for both flags, index 1 (paid only) passes paid true and unpaid
    // false, and index 2 (unpaid only) passes paid false and unpaid true.
    reportTable = new CommissionTable(filters.getStartDate().getDate(),
        filters.getEndDate().getDate(), filters.getProfessionalCombo().getSelectedEntry(),
        statusFilter.getSelectedIndex() != 2, // Pagos
        statusFilter.getSelectedIndex() != 1);  // Não pagos

    if (reportTable != null && reportTable.getRowCount() > 0)
    {
      // Columns 2 and 3 are passed to buildPanel, and exactly 10000 rows turns on the row-limit
      // notice.
      showContent(reportTable.buildPanel(new TableSizeProvider(this), new int[]{2, 3}), reportTable.getRowCount() == 10000);
    } else
    {
      reportTable = null;

      showNoResults();
    }
  }

  /**
   * When an argument is null, its date gets a default: one month before now for the start and now
   * for the end, each passed through setStartOfDay.
   */
  private FilterPanel buildFilters(Date dataInicio, Date dataFim)
  {
    FilterPanel filters = new FilterPanel();

    filters.addSpacer(10);

    /* Titulo */
    filters.addComponentRow(new TitledPanel("Filtros", new Font("Dialog", Font.BOLD, 16)));

    filters.addDateRangeFilter();
    filters.addEmptyRow();
    filters.addProfessionalFilterDefault();
    filters.addEmptyRow();

    String[] st = {"-- Todos --", "Somente pagos", "Somente não pagos"};
    statusFilter = new ComboBoxVini(st);
    JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    p.add(statusFilter);
    filters.addLabeledRow("Mostrar:", p);
    statusFilter.setSelectedIndex(0);

    /* Período */
    if (dataInicio == null)
    {
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.MONTH, -1);
      uteis.Uteis.setStartOfDay(calendar);
      filters.getStartDate().setDate(calendar.getTime());
    } else
    {
      filters.getStartDate().setDate(dataInicio);
    }

    if (dataFim == null)
    {
      Calendar calendar = Calendar.getInstance();
      uteis.Uteis.setStartOfDay(calendar);
      filters.getEndDate().setDate(calendar.getTime());
    } else
    {
      filters.getEndDate().setDate(dataFim);
    }

    return filters;
  }

  @Override
  public String getSummary()
  {
    return null;
  }
}
