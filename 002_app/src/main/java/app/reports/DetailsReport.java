/*
 * Shows sale-item detail rows for a fixed set of criteria given to the constructor, with print,
 * Excel and close actions. There is no filter panel, so the constructor stores the criteria and
 * loads once. A later call to loadData reruns the same query. The table field is shared with the
 * print listener and the Excel task.
 */
package app.reports;

import app.excel.ExcelMenuItem;
import app.sales.SaleRepository;
import app.swing.GradientButton;
import java.awt.Component;
import java.util.Date;
import java.util.Vector;

public class DetailsReport extends ReportPanel {

    DetailedSalesTable table;
    private Date startDate = null;
    private Date endDate = null;
    private int professionalId = -1;
    private int clientId = -1;
    private boolean bothTypes = true;
    private boolean services = false;
    private int serviceOrProductId = -1;

    /**
     * Arguments are forwarded unchanged to SaleRepository.listSaleItemsReport. Note that the client
     * id precedes the professional id in that call.
     */
    public DetailsReport(Date startDate1, Date endDate1, int professionalId,
            int clientId, boolean bothTypes, boolean services,
            int serviceOrProductId) {
        super("Detalhes");
        this.startDate = startDate1;
        this.endDate = endDate1;
        this.professionalId = professionalId;
        this.clientId = clientId;
        this.bothTypes = bothTypes;
        this.services = services;
        this.serviceOrProductId = serviceOrProductId;
        GradientButton printButton = new GradientButton("Imprimir");
        printButton.addActionListener(new DetailsPrintListener(this));
        ExcelMenuItem printAction = new ExcelMenuItem(new DetailsPrintTask(this));
        GradientButton closeButton = new GradientButton("Fechar");
        closeButton.addActionListener(new DetailsCloseListener(this));
        Vector<Component> vector = new Vector<Component>();
        vector.add(printButton);
        vector.add(printAction);
        vector.add(closeButton);
        // A null filter panel means the content depends only on the stored constructor arguments.
        buildLayout(null, false, vector, null, false);
        loadData();
    }

    @Override
    public void loadData() {
        Vector vector = SaleRepository.listSaleItemsReport(startDate, endDate, clientId, professionalId, bothTypes, services, serviceOrProductId);
        // A null or empty result leaves table null and shows the no-results view.
        if (vector == null || vector.size() <= 0) {
            table = null;
            showNoResults();
        } else {
            table = new DetailedSalesTable(vector);
            showContent(table.buildPanel(new DetailsTableSizer(this), new int[]{4, 5, 6, 7, 8}), table.getRowCount() == 10000);
        }
    }

    @Override
    public String getSummary() {
        return null;
    }
    
    /**
     * Returns the table's total row height in pixels as rowCount × rowHeight; for example, 25 rows
     * of 16 pixels give 400. Returns 0 when no table was loaded.
     */
    public int prepareUpdate() {
        if (table != null) {
            return table.getRowCount() * table.getRowHeight();
        }
        return 0;
    }
}
