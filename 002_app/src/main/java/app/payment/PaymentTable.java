/*
 * Shows the payments of one sale in a five-column sortable table and offers counts and totals over
 * them. reload asks PaymentDao for the sale's payments, sorts them with PaymentComparator, builds
 * a note for each, and appends the sale's credit lines. The result is stored in rows, whose order
 * is also the model's row order. The renderers, PaymentRowFilter and the selection helpers convert
 * view rows to model indexes and read rows directly, so rows must stay aligned with the model
 * built from it.
 */
package app.payment;

import app.grid.ReportTable;
import app.grid.ResultTable;
import app.sales.Sale;
import app.cheque.Cheque;
import app.cheque.ChequeDao;
import app.swing.FormattedDateCellRenderer;
import uteis.Money;
import uteis.Uteis;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;

public class PaymentTable extends ReportTable {

    private Sale sale;
    private TableRowSorter sorter;
    /**
     * Holds PaymentRow objects in model order. It is replaced as a whole on every reload and read
     * through package access by the renderers and PaymentRowFilter.
     */
    Vector rows;


    public PaymentTable(Sale sale) {
        super(buildEmptyModel(), true, 1, true, true);

        this.sale = sale;
        // reload runs before the sorter exists and while rows is still null. Nothing is selected
        // yet, so its selection block never reads rows.
        reload();
        sorter = new TableRowSorter(getModel()); setRowSorter(sorter);
        // One width per column, in the order of buildEmptyModel's labels.
        setColumnWidths(new int[]{160, 70, 100, 100, 350});
        setRowHeight(23);
        getTableHeader().setPreferredSize(new Dimension(
                getTableHeader().getPreferredSize().width, 23));

        // Columns 0 and 4 are centered, column 1 is right-aligned, and one date renderer serves
        // columns 2 and 3. Every renderer strikes through cancelled rows.
        DefaultTableCellRenderer rRenderer1 = new CenterCellRenderer(this);
        rRenderer1.setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer rRenderer2 = new RightCellRenderer(this);
        rRenderer2.setHorizontalAlignment(SwingConstants.RIGHT);
        FormattedDateCellRenderer rRenderer3 = new DateCellRenderer(this);
        rRenderer3.setHorizontalAlignment(SwingConstants.CENTER);
        getColumnModel().getColumn(0).setCellRenderer(rRenderer1);
        getColumnModel().getColumn(1).setCellRenderer(rRenderer2);
        getColumnModel().getColumn(2).setCellRenderer(rRenderer3);
        getColumnModel().getColumn(3).setCellRenderer(rRenderer3);
        getColumnModel().getColumn(4).setCellRenderer(rRenderer1);

    }

    /**
     * Supplies the column labels and types. buildModel reuses them, so the filled model always has
     * the same five columns.
     */
    private static ResultTable buildEmptyModel() {
        String columnLabels[] = {"Forma de Pagamento", "Valor", "Pagamento", "Vencimento", "Observação"};
        Class<?> columnTypes[] = {String.class, Money.class, Date.class,
                Date.class, String.class};
        return new ResultTable(columnLabels, columnTypes, new Vector());
    }

    private ResultTable buildModel() {
        ResultTable emptyModel = buildEmptyModel();
        return new ResultTable(emptyModel.getColumnLabels(),
                emptyModel.getColumnTypes(), buildRows());
    }

    private Vector buildRows() {
        Vector rowData = new Vector();

        PaymentRow row;
        for (int i = 0; i < rows.size(); i++) {
            row = (PaymentRow) rows.get(i);
            // Values must follow buildEmptyModel's column order: name, amount, creation timestamp,
            // due date, description.
            rowData.add(new Object[]{row.getName(), row.getAmount(), row.getTimestamp(),
                            row.getDate(), row.getDescription()}
            );
        }
        return rowData;
    }

    public void reload() {
        // The selected row is remembered by its id so it can be reselected after rows is rebuilt.
        PaymentRow selected = null;
        if (getSelectedRow() != -1)
            selected = ((PaymentRow) rows.get(convertRowIndexToModel(getSelectedRow()))).copy();

        Payment2 p;
        DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance();
        String desc;

        Vector list = PaymentDao.listByVenda(sale.getId(), true);
        // Sorts by creation date, then method priority, then due date, with null due dates first.
        Collections.sort(list, new PaymentComparator(this));

        rows = new Vector();

        for (int i = 0; i < list.size(); i++) {
            p = (Payment2) list.get(i);
            // Notes are appended in a fixed order and joined with "   -   " once something is
            // present. For example, a cancelled, returned cheque gives "Pagamento substituído   -
            // Cheque Devolvido".
            desc = "";
            
            if (p.isCancelled()) {
                desc += "Pagamento substituído";
            }
            
            if (p.isChequeMethod()) {
                Cheque c = ChequeDao.findById(p.getChequeId());
                // When the cheque is not found, no cheque notes are added.
                if (c != null) {
                    if (c.isReturned()) {
                        desc += (desc.length() > 0 ? "   -   " : "") + "Cheque Devolvido";
                    }
                    if (p.isPartialCheque()) {
                        desc += (desc.length() > 0 ? "   -   " : "") +
                            "Valor total do cheque: " + 
                            otherSymbols.getCurrencySymbol() + " " +
                            c.getValor();
                    }
                    // This note is added only when no earlier note exists, so it never combines
                    // with the others.
                    if (desc.length() == 0 && 
                           p.getEffectiveMethodId() == 5 &&
                           c.getDataVencimento().after(Uteis.getStartOfToday())) {
                        desc += "Cheque a prazo ainda não venceu";
                    }
                }                
            } else {
                // Installment and repass notes need method id 2, a due date and a positive brand
                // id. For method id 3, a creation date takes the place of the due date and only
                // the repass note applies.
                if (p.getEffectiveMethodId() == 2 && 
                        p.getDueDate() != null &&
                        p.getBrandId() > 0) {
                        
                    // A single installment gets no note; installment 2 of 3 shows "Parcela 2/3".
                    if (p.getInstallmentCount() > 1) {
                       desc += (desc.length() > 0 ? "   -   " : "") + 
                               "Parcela " + p.getInstallment() + "/" + p.getInstallmentCount();
                    }
                    // A repass date at or before the start of today is not shown.
                    if (p.getRepassDate() != null && p.getRepassDate().after(Uteis.getStartOfToday())) {
                        desc += (desc.length() > 0 ? "   -   " : "") + 
                                "Repasse em " + new SimpleDateFormat("dd/MM/yyyy").format(p.getRepassDate());
                    }
                } else 
                if (p.getEffectiveMethodId() == 3 && 
                       p.getCreationDate() != null &&
                       p.getBrandId() > 0) {
                             
                    if (p.getRepassDate() != null && p.getRepassDate().after(Uteis.getStartOfToday())) {
                        desc += (desc.length() > 0 ? "   -   " : "") + 
                                "Repasse em " + new SimpleDateFormat("dd/MM/yyyy").format(p.getRepassDate());
                    }
                }
                // Checked for every non-cheque payment, whatever its method id.
                if (p.isSharedValueDifferent()) {
                    desc += (desc.length() > 0 ? "   -   " : "") + 
                            "Valor total do pagamento: " +
                            otherSymbols.getCurrencySymbol() + " " +
                            p.getSharedValue();
                }
            }
            // The id is the row's position in rows at insertion. The due date column is filled
            // only for method id 5.
            rows.add(new PaymentRow(rows.size(), p.getLabel(), p.getValue(),
                    p.getCreationDate(), 
                    p.getEffectiveMethodId() == 5 ? p.getDueDate() : null,
                    desc, p.isCancelled()));
        }

        // Credit lines are appended after the sorted payments, unsorted, with id 0, no due date,
        // an empty note and never cancelled. A null result adds nothing.
        Vector creditLines = CreditQueries.creditLinesForSale(sale.getId());
        if (creditLines != null) {
            for (Object o : creditLines) {
                VendaRecord credit = (VendaRecord) o;
                rows.add(new PaymentRow(0, Payment2.describeMethod(7),
                        credit.getValor().copy(), credit.getData(), null, "", false));
            }
        }

        // Building the model from rows keeps model index i equal to rows index i.
        setRowData(buildModel());
        revalidate();

        // If the remembered row is now filtered out of view, convertRowIndexToView gives -1 and
        // nothing is selected.
        if (selected != null) {
            int row = indexOfRow(selected);
            if (row != -1) {
                row = this.convertRowIndexToView(row);
                if (row != -1)
                    setRowSelectionInterval(row, row);
            }
        }
    }

    /**
     * Linear search by id. The first row with a matching id wins, and -1 means no match.
     */
    public int indexOfRow(PaymentRow row) {
        for (int i = 0; i < rows.size(); i++)
            if (((PaymentRow) rows.get(i)).getId() == row.getId())
                return i;
        return -1;
    }

    /**
     * Replaces any earlier filter: true shows cancelled rows, false hides them.
     */
    public void applyFilter(boolean display) {
        sorter.setRowFilter(new PaymentRowFilter(this, display));
    }

    /**
     * Converts the selected view row to its model index before indexing rows. Returns null when
     * nothing is selected.
     */
    public PaymentRow getSelectedPaymentRow() {
        if (getSelectedRow() >= 0)
            return (PaymentRow) rows.get((convertRowIndexToModel(getSelectedRow())));
        return null;
    }

    // Cancelled payments are shown struck through
    final void applyStrike(JComponent c, JTable t, int row) {
        // The view row is converted because sorting and filtering reorder rows. The flag is read
        // from the rows of the table passed in, cast to PaymentTable.
        int index = t.convertRowIndexToModel(row);
        if (((PaymentRow) ((PaymentTable) t).rows.get(index)).isCancelled()) {
            // Cancelled rows get a plain 12-point Dialog font with strikethrough, whatever font
            // the renderer had set. Other rows are left as rendered.
            Font plainFont = new Font("Dialog", Font.PLAIN, 12);
            Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
            attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
            c.setFont(plainFont.deriveFont(attributes));
        }
    }

    /**
     * Covers only non-cancelled rows, credit lines included. With 23-pixel rows and four active
     * rows, the result is 92.
     */
    public int getActiveRowsHeight() {
        return getRowHeight() * countActiveItems();
    }

    public boolean hasCancelledItems() {
        return anyCancelled();
    }

    /**
     * Counts over all of rows, ignoring the current filter.
     */
    public int countActiveItems() {
        int count = 0;
        for (int i = 0; i < rows.size(); i++)
            if (!((PaymentRow) rows.get(i)).isCancelled())
                count++;
        return count;
    }

    public boolean anyCancelled() {
        for (int i = 0; i < rows.size(); i++)
            if (((PaymentRow) rows.get(i)).isCancelled())
                return true;
        return false;
    }

    /**
     * Adds every non-cancelled row, plus any row named "Crédito Utilizado" in any letter case even
     * when cancelled. Rows of 50 active, 30 cancelled and 20 cancelled "Crédito Utilizado" give
     * 70.
     */
    public Money totalValue() {
        Money total = new Money(0L);
        PaymentRow pr;
        int i = 0;
        while (i < rows.size()) {
            pr = (PaymentRow) rows.get(i);
            if (!pr.isCancelled() || pr.getName().equalsIgnoreCase("Crédito Utilizado"))
                total.add(pr.getAmount());
            i++;
        }
        return total;
    }
}
