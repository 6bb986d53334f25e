/*
 * Lists professionals from the data ProfessionalHoursTable builds for a date range chosen in a
 * filter panel. The print and Excel actions read the shared table field. The title is shown in a
 * TitledPanel of size 18. The constructor builds the filters, with a default range, before
 * buildLayout, and loadData reads the chosen dates each time it runs.
 */
package app.reports;

import app.excel.ExcelMenuItem;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import java.awt.Component;
import java.awt.Font;
import java.util.Calendar;
import java.util.Vector;
import uteis.Uteis;

public class TopProfessionalsReport2 extends ReportPanel {

    ProfessionalHoursTable table;
    private final int accessCode = 45;
    private static final String title3 = "Profissionais que geram mais Lucros (com serviços)";

    public TopProfessionalsReport2() {
        super(title3, new TitledPanel(title3, 18));
        GradientButton printButton = new GradientButton("Imprimir");
        printButton.addActionListener(new TopProfessionalsPrintListener2(this));
        ExcelMenuItem printAction = new ExcelMenuItem(new TopProfessionalsPrintTask2(this));
        Vector<Component> vector = new Vector<Component>();
        vector.add(printButton);
        vector.add(printAction);
        buildLayout(prepareUpdate(), true, vector);
    }

    @Override
    public boolean canLoad() {
        return true;
    }

    @Override
    public void loadData() {
        FilterPanel filters = getFilters();
        // The table is built directly from the start and end dates. A table with no rows is
        // dropped, so table stays null and the no-results view shows.
        table = new ProfessionalHoursTable(filters.getStartDate().getDate(), filters.getEndDate().getDate());
        if (table == null || table.getRowCount() <= 0) {
            table = null;
            showNoResults();
        } else {
            showContent(table.buildPanel(new TopProfessionalsTableSizer(this), new int[]{1, 2, 3, 4, 5, 7}), table.getRowCount() == 10000);
        }
    }

    private FilterPanel prepareUpdate() {
        FilterPanel filters = new FilterPanel();
        filters.addSpacer(10);
        filters.addComponentRow(new TitledPanel("Filtros", new Font("Dialog", Font.BOLD, 16)));
        filters.addDateRangeFilter();
        filters.addEmptyRow();
        // The default range runs from three months before now to today, with both dates moved to
        // the start of their day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -3);
        Uteis.setStartOfDay(calendar);
        filters.getStartDate().setDate(calendar.getTime());
        calendar = Calendar.getInstance();
        Uteis.setStartOfDay(calendar);
        filters.getEndDate().setDate(calendar.getTime());
        return filters;
    }

    @Override
    public String getSummary() {
        return null;
    }
}
