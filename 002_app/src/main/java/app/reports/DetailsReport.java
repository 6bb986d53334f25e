package app.reports;

import app.excel.ExcelMenuItem;
import app.sales.SaleRepository;
import app.swing.GradientButton;
import java.awt.Component;
import java.util.Date;
import java.util.Vector;

/**
 * Sale-item detail view built from fixed filter values. It loads immediately and offers print,
 * export and close.
 */
public class DetailsReport extends ReportPanel {

    DetailedSalesTable table;
    private Date startDate = null;
    private Date endDate = null;
    private int idFilter = -1;
    private int typeFilter = -1;
    private boolean includeFirst = true;
    private boolean includeSecond = false;
    private int rowLimit = -1;

    /**
     * Arguments are forwarded unchanged to SaleRepository.listSaleItemsReport. Note that the type
     * filter precedes the id filter in that call.
     */
    public DetailsReport(Date startDate1, Date endDate1, int idFilter1,
            int typeFilter1, boolean includeFirst1, boolean includeSecond1,
            int rowLimit) {
        super("Detalhes");
        this.startDate = startDate1;
        this.endDate = endDate1;
        this.idFilter = idFilter1;
        this.typeFilter = typeFilter1;
        this.includeFirst = includeFirst1;
        this.includeSecond = includeSecond1;
        this.rowLimit = rowLimit;
        GradientButton printButton = new GradientButton("Imprimir");
        printButton.addActionListener(new DetailsPrintListener(this));
        ExcelMenuItem printAction = new ExcelMenuItem(new DetailsPrintTask(this));
        GradientButton closeButton = new GradientButton("Fechar");
        closeButton.addActionListener(new DetailsCloseListener(this));
        Vector<Component> vector = new Vector<Component>();
        vector.add(printButton);
        vector.add(printAction);
        vector.add(closeButton);
        // No filter panel is given, so loadData runs only from the constructor and uses the stored
        // arguments.
        buildLayout(null, false, vector, null, false);
        loadData();
    }

    @Override
    public void loadData() {
        Vector vector = SaleRepository.listSaleItemsReport(startDate, endDate, typeFilter, idFilter, includeFirst, includeSecond, rowLimit);
        if (vector == null || vector.size() <= 0) {
            table = null;
            showNoResults();
        } else {
            table = new DetailedSalesTable(vector);
            // A row count of exactly 10000 is passed as the truncated-result flag. Columns 4 to 8
            // are handed to buildPanel.
            showContent(table.buildPanel(new DetailsTableSizer(this), new int[]{4, 5, 6, 7, 8}), table.getRowCount() == 10000);
        }
    }

    @Override
    public String getSummary() {
        return null;
    }
    
    /**
     * Returns the pixel height of all rows, for example 20 rows at 16 px gives 320. It returns 0
     * when there is no table.
     */
    public int prepareUpdate() {
        if (table != null) {
            return table.getRowCount() * table.getRowHeight();
        }
        return 0;
    }
}
