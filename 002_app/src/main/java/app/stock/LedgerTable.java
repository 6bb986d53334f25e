/*
 * Shows a product's stock movements as a ten-column ledger: date, operation type and reference,
 * then movement quantity, unit cost and total, then balance quantity, unit cost and total, and an
 * action image cell. The constructor installs renderers for each column, and each one calls back
 * into styleCell for shared colouring. It also groups columns 3 to 5 and 6 to 8 under two header
 * captions. Every data change goes through refresh, which stores the rows and date, rebuilds the
 * model and restores an earlier selection by matching the action cell's index and kind.
 */
package app.stock;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import app.grid.ReportTable;
import app.grid.ResultTable;
import app.cells.ImageCell;
import app.swing.FormattedDateCellRenderer;
import z.HeaderMultiTable.ColumnGroup;
import z.HeaderMultiTable.GroupableHeader;
import app.Theme;
import uteis.DecimalNumber;
import uteis.Money;

/**
 * The LedgerTable class is a JTable that presents a list of StockMovements,
 * with the movement and balance columns grouped under a shared header.
 */
public class LedgerTable extends ReportTable {
    /**
     * The unfiltered movement list last passed in, kept so that setDate can rebuild from it.
     */
    private Vector<StockMovement> rows;
    /**
     * Lower date bound applied in buildRows; null shows every movement.
     */
    private Date date;

    /**
     * Constructs the LedgerTable with the supplied list of records.
     *
     * @param rows The list of stock movements rows to render.
     */
    public LedgerTable(Vector<StockMovement> rows) {
        // Starts from an empty model. setRows then fills it, and because the date is still null
        // nothing is filtered yet.
        super(createColumns(), false, 0, true, false);
        setRows(rows);

        // One renderer instance can serve several columns; for example, the right-aligned amr
        // renders columns 4, 5, 7 and 8.
        ShadeRenderer shdr = new ShadeRenderer(this);
        DefaultTableCellRenderer idr = new AmountRenderer(this);
        idr.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer amr = new BlankSaldoRenderer(this);
        amr.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer ccr = new CenterRenderer(this);
        ccr.setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer rc = new RightRenderer(this);
        rc.setHorizontalAlignment(SwingConstants.LEFT);
        FormattedDateCellRenderer dcr = new DateRenderer(this);
        dcr.setHorizontalAlignment(SwingConstants.CENTER);

        getColumnModel().getColumn(0).setCellRenderer(dcr);
        getColumnModel().getColumn(1).setCellRenderer(rc);
        getColumnModel().getColumn(2).setCellRenderer(ccr);
        getColumnModel().getColumn(3).setCellRenderer(idr);
        getColumnModel().getColumn(4).setCellRenderer(amr);
        getColumnModel().getColumn(5).setCellRenderer(amr);
        getColumnModel().getColumn(6).setCellRenderer(idr);
        getColumnModel().getColumn(7).setCellRenderer(amr);
        getColumnModel().getColumn(8).setCellRenderer(amr);
        getColumnModel().getColumn(9).setCellRenderer(shdr);

        // One width per column, in column order; the ten entries match the ten columns from
        // createColumns.
        int[] widths = new int[]{70, 185, 110, 45, 60, 70, 45, 60, 70, 20};
        setColumnWidths(widths);

        // A 75-pixel header leaves room for the group caption row above the three-line HTML
        // labels.
        setRowHeight(23);
        getTableHeader().setPreferredSize(new Dimension(
                getTableHeader().getPreferredSize().width, 75));

        TableColumnModel cmodel = getColumnModel();

        ColumnGroup mopgrp = new ColumnGroup("Movimentação");
        mopgrp.addColumn(cmodel.getColumn(3));
        mopgrp.addColumn(cmodel.getColumn(4));
        mopgrp.addColumn(cmodel.getColumn(5));

        ColumnGroup balgrp = new ColumnGroup("Saldo");
        balgrp.addColumn(cmodel.getColumn(6));
        balgrp.addColumn(cmodel.getColumn(7));
        balgrp.addColumn(cmodel.getColumn(8));

        // The cast holds because createDefaultTableHeader installs a GroupableHeader.
        GroupableHeader header = (GroupableHeader) getTableHeader();
        header.addGroup(mopgrp);
        header.addGroup(balgrp);
    }

    /**
     * Replaces the movements but keeps the current date filter.
     */
    public void setRows(Vector<StockMovement> rows) {
        refresh(rows, date);
    }

    /**
     * Filters the current movements again with a new lower date bound.
     */
    public void setDate(Date date) {
        refresh(rows, date);
    }

    /**
     * If nothing was selected before, the last row is selected and scrolled to once layout is
     * done. If a selection existed but no row matches it afterwards, the table ends with nothing
     * selected.
     */
    public void refresh(Vector<StockMovement> rows, Date date) {
        // cache selection
        int index = -1;
        short selectedStmvKind = -1;

        int selRow = getSelectedRow();

        if (selRow != -1) {
            // Column 9 must hold an ImageCell; its index and kind identify the row across
            // rebuilds.
            ImageCell cell = (ImageCell) getValueAt(selRow, 9);
            index = cell.getIndex();
            selectedStmvKind = cell.getKind();
        }

        this.rows = rows;
        this.date = date;

        setRowData(buildModel(rows, date));

        revalidate();

        if (index != -1) {
            for (int i = 0; i < getRowCount(); i++) {
                ImageCell ic = (ImageCell) getValueAt(i, 9);

                if (index == ic.getIndex() && selectedStmvKind == ic.getKind()) {
                    setRowSelectionInterval(i, i);
                    return;
                }
            }
        } else if (getRowCount() > 0) {
            // scroll to the end of the list
            SwingUtilities.invokeLater(new ScrollToLastRow(this));
        }
    }

    /**
     * Creates the empty column layout for the table.
     *
     * @return the column layout
     */
    private static ResultTable createColumns() {
        // Labels and types run in parallel, one entry per column; the HTML labels break long
        // captions over several lines.
        String[] labels = new String[]{
                "Data", "<html><div align=center>Tipo da<br>Operação</div></html>",
                "<html><div align=center>Cliente /<br>Fornecedor</div></html>", "Qtd", "<html><div align=center>Custo<br>Unitário<br>Médio</div></html>", "Total",
                "Qtd", "<html><div align=center>Custo<br>Unitário<br>Médio</div></html>", "Total",
                ""
        };
        Class[] types = new Class[]{
                Date.class, String.class, String.class, Money.class, DecimalNumber.class, DecimalNumber.class,
                Money.class, DecimalNumber.class, DecimalNumber.class,
                ImageCell.class
        };
        Vector<Object> rows = new Vector<Object>();
        return new ResultTable(labels, types, rows);
    }

    /**
     * Installs the header that supports grouped columns.
     *
     * @return the grouped table header
     */
    @Override
    protected JTableHeader createDefaultTableHeader() {
        return new GroupableHeader(columnModel);
    }

    /**
     * Constructs a table model holding the rows built from the given
     * StockMovements.
     *
     * @return the table model
     */
    private ResultTable buildModel(Vector<StockMovement> linear, Date date) {
        // A fresh layout is built only to reuse its labels and types with the new rows.
        ResultTable model = createColumns();
        return new ResultTable(model.getColumnLabels(), model.getColumnTypes(), buildRows(linear, date));
    }

    /**
     * Constructs the row-object list used for table row data.
     *
     * @param linear The list of StockMovement objects to render.
     * @param date   movements before this date are left out, may be null
     * @return the row object list
     */
    private Vector<Object> buildRows(Vector<StockMovement> linear, Date date) {
        Vector<Object> rows = new Vector<Object>();

        int start = 0;

        if (date != null) {
            // Only the leading movements dated before the bound are skipped, and the loop stops at
            // the first one that is not. For example, with a bound of the 10th and movements on
            // the 5th, 8th and 12th, start becomes 2, the opening row is dated the 9th with the
            // 8th's balance, and then the 12th's row follows.
            while (start < linear.size() && ((StockMovement) linear.get(start)).getDate().before(date)) {
                ++start;
            }
        }

        // When start is 0, because there is no date or no earlier movement, no opening row is
        // added.
        if (start > 0) {
            // opening row carrying the balance of the last skipped movement, dated the day before
            StockMovement last = linear.get(start - 1);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, -1);

            StockMovement bal = new StockMovement(
                    last.getProductId(),
                    -500, cal.getTime(),
                    last.getBalanceQuantity(),
                    last.getBalanceUnitCost(),
                    -1, null, null);

            addRow(bal, rows);
        }

        for (int i = start; i < linear.size(); ++i) {
            StockMovement item = linear.get(i);
            addRow(item, rows);
        }
        return rows;
    }

    /**
     * Constructs the edit-cell + appends the row information to the row list.
     *
     * @param item the movement to append to the row-objects
     * @param rows the row-object list
     */
    private void addRow(StockMovement item, Vector<Object> rows) {
        // The first matching type wins. Sale rows get a cell holding the linked sale id, balance
        // adjustments an EditMovementCell, previous-balance rows a plain cell, and every other
        // movement a DeleteMovementCell.
        ImageCell im = null;

        if (item.isSaleRecord()) {
            im = new ImageCell(item.getLinkedSaleId());
        } else if (item.isBalanceAdjustment()) {
            im = new EditMovementCell(this, (short) 10, item.getId(),
                    "<html>- Detalhes<br>- Alterar<br>- Excluir</html>",
                    "ppp.png", item);
        } else if (item.isPreviousBalance()) {
            im = new ImageCell();
        } else {
            im = new DeleteMovementCell(this, (short) 10, item.getId(),
                    "<html>- Detalhes<br>- Alterar<br>- Excluir</html>",
                    "ppp.png", item);
        }

        // Values follow the column order of createColumns, with unit costs and totals wrapped in
        // Money.
        Object[] row = new Object[]{
                item.getDate(),
                item.describeType(),
                item.getReference(),
                item.getQuantity(),
                new Money(item.getUnitCost()),
                new Money(item.getTotalCost()),
                item.getBalanceQuantity(),
                new Money(item.getBalanceUnitCost()),
                new Money(item.getBalanceTotal()),
                im
        };
        rows.add(row);
    }

    /**
     * Each renderer calls this after its default rendering. Selected cells get a bold font and a
     * black line above and below.
     */
    final void styleCell(JComponent c, boolean isSelected, int column) {
        if (isSelected) {
            c.setFont(c.getFont().deriveFont(Font.BOLD));
            c.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.BLACK));
        }
        c.setBackground(rowColor(column, isSelected));
    }

    /**
     * Selected rows use darker tints of the same bands: yellow for movement columns 3 to 5, blue
     * for balance columns 6 to 8, and grey elsewhere. Unselected cells outside the bands use the
     * theme background.
     */
    private Color rowColor(int column, boolean isSelected) {
        if (isSelected) {
            if (column >= 3 && column <= 5) {
                return new Color(240, 243, 112);
            } else if (column >= 6 && column <= 8) {
                return new Color(154, 206, 245);
            } else {
                return new Color(225, 225, 225);
            }
        } else {
            if (column >= 3 && column <= 5) {
                return new Color(255, 255, 200);
            } else if (column >= 6 && column <= 8) {
                return new Color(202, 230, 251);
            } else {
                return Theme.cellBackground;
            }
        }
    }

    /**
     * Returns the stored list, not filtered by the date.
     */
    public Vector getRows() {
        return rows;
    }

    public Date getDate() {
        return date;
    }
}
