/*
 * Shows the birthday report in a tab. A filter panel limits the query to a date range of up to one
 * year. The first load happens either in the constructor or, when loading is deferred, on the
 * first componentShown event through FirstShowListener. After that, setRange reloads at once.
 * Results from DaoCliProf go into a ClientTable, which the e-mail list, print and Excel handlers
 * read through the table field.
 */
package app.reports;

import java.awt.Font;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import app.MainFrame;
import app.customer2.DaoCliProf;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.excel.ExcelMenuItem;
import uteis.Uteis;

import javax.swing.JOptionPane;

public class BirthdayFrame extends ReportPanel
{

    /**
     * Holds the latest non-empty result; it is null after a load that found no one.
     */
    ClientTable table;
    /**
     * Set once the report first loads; until then setRange only updates the dates.
     */
    boolean displayed;

    /**
     * Loads at once with the given dates; null dates fall back to defaults in createFilterPanel.
     */
    public BirthdayFrame(Date startDate, Date endDate)
    {
        this(startDate, endDate, false);
    }

    /**
     * With deferLoad true, nothing is loaded until the panel is first shown, so building a hidden
     * tab does not query anything.
     */
    public BirthdayFrame(Date startDate, Date endDate, boolean deferLoad)
    {
        super("Aniversariantes");
        displayed = false;

        GradientButton print = new GradientButton("Imprimir");
        print.addActionListener(new BirthdayPrintAction(this));
        ExcelMenuItem excel = new ExcelMenuItem(new BirthdayPrintTask(this));
        
        GradientButton list = new GradientButton("Listar E-mails");
        list.addActionListener(new BirthdayEmailAction(this));

        Vector others = new Vector();
        others.add(list);
        others.add(print);
        others.add(excel);
        buildLayout(createFilterPanel(startDate, endDate), false, others);

        // FirstShowListener sets displayed and calls refresh on the first componentShown event
        // while the panel is showing.
        if(deferLoad)
            addComponentListener(new FirstShowListener(this));
        else
        {
            displayed = true;
            refresh();
        }
    }

    @Override
    public String getSummary()
    {
        return null;
    }

    /**
     * resetState runs before the new dates are written. The reload happens only after the first
     * display, so a deferred panel keeps waiting for FirstShowListener.
     */
    public void setRange(Date startDate, Date endDate)
    {
        resetState();
        getFilters().getStartDate().setDate(startDate);
        getFilters().getEndDate().setDate(endDate);
        if(displayed)
            refresh();
    }

    /**
     * The checks run in this order: empty start text, empty end text, unparsable start, unparsable
     * end, then the span. Each failure shows a message, selects the field and returns false.
     */
    @Override
    public boolean canLoad()
    {
    	FilterPanel fp = getFilters();
        java.util.Date start = fp.getStartDate().getDate();
        java.util.Date end = fp.getEndDate().getDate();
        // The empty-text checks come before the null-date checks, so a blank field gets "Preencha"
        // instead of the "corretamente" message.
        if(fp.getStartDate().getTextField().getText().trim().length() == 0)
        {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a data inicial.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            fp.getStartDate().getTextField().selectAll();
            fp.getStartDate().getTextField().requestFocus();
            return false;
        }
        if(fp.getEndDate().getTextField().getText().trim().length() == 0)
        {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a data final.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            fp.getEndDate().getTextField().selectAll();
            fp.getEndDate().getTextField().requestFocus();
            return false;
        }
        if(start == null)
        {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a data inicial corretamente.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            fp.getStartDate().getTextField().selectAll();
            fp.getStartDate().getTextField().requestFocus();
            return false;
        }
        if(end == null)
        {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a data final corretamente.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            fp.getEndDate().getTextField().selectAll();
            fp.getEndDate().getTextField().requestFocus();
            return false;
        }
        // A span above 366 days is refused: a daysBetween result of 366 passes and 367 fails. The
        // end field gets focus.
        if(Uteis.daysBetween(start, end) > 366L)
        {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "O intervalo entre a data inicial e a final deve ser menor que um ano.", "Mensagem", 1);
            fp.getEndDate().getTextField().selectAll();
            fp.getEndDate().getTextField().requestFocus();
            return false;
        } else
        {
            return true;
        }
    }

    @Override
    public void loadData() {
        FilterPanel fp = getFilters();
    	
        // The same start and end dates are also passed to ClientTable.
        Vector v = DaoCliProf.listAniversariantes(fp.getStartDate().getDate(), fp.getEndDate().getDate());
        if (v != null && (v.size() > 0)) {
            table = new ClientTable(v, true, fp.getStartDate().getDate(), fp.getEndDate().getDate());
            // ListScrollPane wraps the table for this panel; the flag is true only when exactly
            // 10000 rows were built.
            showContent(new ListScrollPane(this, table), table.getRowCount() == 10000);
        } else {
            table = null;
            showNoResults();
        }
    }

    /**
     * Builds the filter panel and fills in its dates. Any null argument gets a default.
     */
    private FilterPanel createFilterPanel(Date startDate, Date endDate)
    {
        FilterPanel filters = new FilterPanel();
        filters.addSpacer(10);
        filters.addComponentRow(new TitledPanel("Filtros", new Font("Dialog", Font.BOLD, 16)));
        filters.addDateRangeFilter();
        filters.addEmptyRow();
        // With no start date, it uses today set to the start of the day by Uteis.setStartOfDay.
        if(startDate == null)
        {
            Calendar cal = Calendar.getInstance();
            Uteis.setStartOfDay(cal);
            filters.getStartDate().setDate(cal.getTime());
        } else
        {
            filters.getStartDate().setDate(startDate);
        }
        if(endDate == null)
        {
            Calendar cal = Calendar.getInstance();
            // Field 5 is Calendar.DATE, so the default end date is seven days from today, at the
            // start of the day.
            cal.add(5, 7);
            Uteis.setStartOfDay(cal);
            filters.getEndDate().setDate(cal.getTime());
        } else
        {
            filters.getEndDate().setDate(endDate);
        }

        return filters;
    }
}
