/*
 * Shows a cash register statement as a ten-column grid: date and time, two text columns, six money
 * columns and an action cell. The constructor starts from an empty model and fills it through
 * setEntries. It then puts a date-time renderer on the first column and a zero-blanking money
 * renderer on the six amount columns. Each CashEntry's type number decides whether its last cell
 * is plain, opens a message, or opens a payable account dialog that reloads the table through
 * setEntries.
 */
package app.cashier;

import java.awt.Dimension;
import java.awt.Point;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import app.payable.Account;
import app.payable.PayableStats;
import uteis.Money;

public class StatementTable extends ReportTable {

    /**
     * The same vector as the rows shown, in model order.
     */
    private Vector entries;

    /**
     * Package-visible so DateTimeRenderer formats cells with this table's patterns.
     */
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

    DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

    public StatementTable( CashRegisterSummary c, Vector entries) {
        // The superclass gets headers and types but no rows; setEntries below supplies the rows.
        super(getSelectionModel2(), true, ListSelectionModel.SINGLE_SELECTION, true, false);

        setEntries(c, entries);
        // One renderer instance serves money columns 3 to 8. These are view positions, which still
        // match the model because the table has just been built.
        DefaultTableCellRenderer moneyRenderer = new MoneyRenderer(this);

        moneyRenderer.setHorizontalAlignment(SwingConstants.RIGHT);

        DefaultTableCellRenderer dateTimeRenderer = new DateTimeRenderer(this);

        dateTimeRenderer.setHorizontalAlignment(SwingConstants.CENTER);

        this.getColumnModel().getColumn(0).setCellRenderer(dateTimeRenderer);
        this.getColumnModel().getColumn(3).setCellRenderer(moneyRenderer);
        this.getColumnModel().getColumn(4).setCellRenderer(moneyRenderer);
        this.getColumnModel().getColumn(5).setCellRenderer(moneyRenderer);
        this.getColumnModel().getColumn(6).setCellRenderer(moneyRenderer);
        this.getColumnModel().getColumn(7).setCellRenderer(moneyRenderer);
        this.getColumnModel().getColumn(8).setCellRenderer(moneyRenderer);

        // Define o tamanho das colunas
        setColumnWidths(new int[] { 120, 100, 100, 60, 60, 60, 60, 60, 60, 30 });
        setRowHeight(23);
        this.getTableHeader().setPreferredSize(new Dimension(this.getTableHeader().getPreferredSize().width, 23));
    }

    /**
     * Guarda os lançamentos desse caixa
     */
    public void setEntries(CashRegisterSummary c, Vector v) {
        this.entries = v;
        setRowData(buildModel( c, v));
        revalidate();
    }

    /**
     * Monta o cabecalho do grid.
     */
    private static ResultTable getSelectionModel2() {
        String[] columnLabels = { "Data e Hora" , "Descri\u00E7\u00E3o", "Envolvido", "Dinheiro", "C.D\u00E9bito", "C.Cr\u00E9dito",
                                    "Ch.Vista", "Ch.Prazo", "Fiado", "" };
        Class[] types = new Class[] { Date.class, String.class, String.class, Money.class, Money.class,
                                    Money.class, Money.class, Money.class, Money.class, ImageCell.class };
        Vector rows = new Vector();
        return new ResultTable(columnLabels, types, rows);
    }

    /**
     * Monta o modelo do grid.
     */
    private ResultTable buildModel( CashRegisterSummary c, Vector v) {
        ResultTable table = getSelectionModel2();
        return new ResultTable(table.getColumnLabels(), table.getColumnTypes(), buildRows(this, c, v));
    }

    /**
     * The type number chooses the last cell. Type 2 gives an ImageCell with the reference id and
     * whether the payee contains "dívida" in any case. Types 3, 4 or 5 with a non-blank note give
     * a MessageCell. Type 7 gives an OpenSaleCell when the account exists. Anything else, or a
     * missing account, gives an empty ImageCell.
     */
    private static Vector buildRows(final StatementTable table, final CashRegisterSummary c, Vector v) {
        Vector all = new Vector();
        for (int i = 0; i < v.size(); i++) {
            final CashEntry ce = (CashEntry) v.get(i);
            ImageCell cell;
            if( ce.getNumber() == 2 ) {
                cell = new ImageCell( ce.getRefId(), ce.getPayee().toLowerCase().contains("d\u00edvida") );
            }
            else if( ( ce.getNumber() == 4 || ce.getNumber() == 3 || ce.getNumber() == 5 ) && ce.getNote() != null && !ce.getNote().trim().isEmpty() ){
                cell = new MessageCell((short)9, ce.getRefId(), ce.getNote(), "zoom.gif", ce);
                // setPayee writes into the CashEntry itself. Payee "Payment" with text "extra"
                // becomes "Payment - extra"; a null or empty text leaves the payee unchanged.
                String text = ce.getNoteText();

                if (text != null && text.length() > 0) {
                    ce.setPayee(ce.getPayee() + " - " + text);
                }
            }
            else if( ce.getNumber() == 7 ) {
                Account account = PayableStats.findAccount(ce.getRefId());
                if( account != null ) {
                    cell = new OpenSaleCell((short) 10, account.getId(), ce.getNote(), "ppp.png", account, c, table);
                }
                else
                    cell = new ImageCell();
            }
            else
                cell = new ImageCell();
            // Values are positional: element i fills column i of the header from
            // getSelectionModel2, so any column change must be made in both places.
            Object[] o = {
                    ce.getDate(),
                    ce.getPayee(),
                    ce.getDescription(),
                    ce.getCashAmount(),
                    ce.getOtherAmount(),
                    ce.getTransferAmount(),
                    ce.getCardsAmount(),
                    ce.getChequesAmount(),
                    ce.getValeAmount(),
                    cell
            };
            all.add(o);
        }
        return all;
    }

    public Vector getModel2() {
        Vector v = new Vector();
        for (int i = 0; i < getRowCount(); i++) {
            if (((Boolean) getValueAt(i, convertColumnIndexToView(0))).booleanValue()) {
                v.add( entries.get(convertRowIndexToModel(i)) );
            }
        }
        return v;
    }

    @Override
    public String tooltipAt(Point p) {
        int row = rowAtPoint(p);
        int col = columnAtPoint(p);

        // Converted to model indices because getDataModel is read in model order, which differs
        // from the view after sorting or column moves.
        int rowM = convertRowIndexToModel(row);
        int colM = convertColumnIndexToModel(col);

        if( colM == 0 ) {
            Object date = getDataModel().getValueAt(rowM, colM);
            if( date != null && ( date instanceof Date || date instanceof Timestamp ) ) {
                Calendar c = Calendar.getInstance();
                c.setTime((Date) date);
                // The same end-of-day test as DateTimeRenderer, so a cell shown as a bare date
                // gets no tooltip. Other dates and other columns fall back to the superclass
                // tooltip.
                if( c.get(Calendar.HOUR_OF_DAY) == 23 && c.get(Calendar.MINUTE) == 59 &&
                    c.get(Calendar.SECOND) == 59 && c.get(Calendar.MILLISECOND) == 999 )
                    return null;
            }
        }

        return super.tooltipAt(p);
    }
}
