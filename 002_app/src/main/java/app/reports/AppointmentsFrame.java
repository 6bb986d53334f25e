/*
 * Shows the appointments report in a tab. The constructor builds the filter panel and adds a print
 * button and an Excel menu item. loadData queries ScheduleRepository with the current filters. A
 * non-empty result becomes an AppointmentsTable, which is stored in table for the print and export
 * handlers to read.
 */
package app.reports;

import java.awt.Font;
import java.util.Vector;

import app.excel.ExcelMenuItem;
import app.grid.ResultTable;
import app.schedule.ScheduleRepository;
import app.swing.GradientButton;
import app.swing.TitledPanel;

public class AppointmentsFrame extends ReportPanel {

    /**
     * Holds the table from the latest load that had rows; it is set to null when a load returns
     * nothing.
     */
    AppointmentsTable table;

    public AppointmentsFrame() {
        super("Agendamentos");
        GradientButton print = new GradientButton("Imprimir");
        print.addActionListener(new AppointmentsPrintAction(this));
        ExcelMenuItem excel = new ExcelMenuItem(new AppointmentsPrintTask(this));
        
        Vector others = new Vector();
        others.add(print);
        others.add(excel);

        // The date range, client and professional filters go into the layout, followed by the
        // print and Excel controls.
        buildLayout(prepareUpdate(), false, others);
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public void loadData() {
    	FilterPanel fp = getFilters();
    	// If no professional is selected, -1 is sent as the professional id.
    	int professionalId = fp.getProfessionalCombo().getSelectedEntry() != null ? fp.getProfessionalCombo().getSelectedEntry().getId() : -1;
    	ResultTable t = ScheduleRepository.buildAgendaReport(
                    fp.getSelectedClientId(), professionalId,
                    fp.getStartDate().getDate(), fp.getEndDate().getDate());
        
        // If the loading thread was interrupted, it returns before the table field or the display
        // is changed.
        if (Thread.currentThread().isInterrupted()) {
            return;
        } else if (t != null && t.getRowCount() > 0) {
            table = new AppointmentsTable(t);
            
            // This is checked again because building the table takes time, so a cancel that
            // arrives meanwhile still skips showContent.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            
            // TableWidthProvider limits the panel to this frame's available height and content
            // width; the flag is true only when exactly 10000 rows came back.
            showContent(table.buildPanel(new TableWidthProvider(this), new int[0]), table.getRowCount() == 10000);
        } else {
            table = null;
            showNoResults();
        }
    }

    /**
     * The rows are added in this order: spacer, title, date range, blank row, client,
     * professional.
     */
    private FilterPanel prepareUpdate() {
        FilterPanel filters = new FilterPanel();

        filters.addSpacer(10);
        filters.addComponentRow(new TitledPanel("Filtros", new Font("Dialog", Font.BOLD, 16)));
        filters.addDateRangeFilter();
        filters.addEmptyRow();
        filters.addClientFilter();
        filters.addProfessionalFilterDefault();

        return filters;
    }
}
