/*
 * Shows report rows as a tree table with striped group rows, type-based cell renderers, tooltips
 * for clipped text, a find feature that wraps around, and an optional one-row summary table whose
 * column widths follow this table. The constructor wires the renderers and listeners, and those
 * call back into styleRenderedComponent, getTooltipText and openRelatedSales. buildSummaryPanel
 * fills detailTable with totals from aggregateColumn, and other code gets it through
 * getDetailTable. lastSearch and lastSearchTime are shared by showFindDialog, findText and
 * findNext, so a repeated search starts just after the current selection.
 */
package app.grid;

import app.MainFrame;
import app.cells.ImageCell;
import app.cells.ImageTreeCellRenderer;
import app.cheque.Cheque;
import app.cheque.ChequeDao;
import app.sales.Sale;
import app.sales.SaleRepository;
import app.sales.SaleSummaryPanel;
import app.sales.SalesHistoryTable;
import app.swing.DialogShower;
import app.swing.MessageDialogs;
import app.swing.TitledPanel;
import app.swing.ToolTipVini;
import app.editors.ButtonCell;
import uteis.CollatorSorter;
import uteis.DecimalNumber;
import uteis.Money;
import uteis.Percentage;
import uteis.Uteis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import z.aephyr.swing.TreeTable;
import z.aephyr.swing.treetable.DefaultTreeTableCellRenderer;
import z.aephyr.swing.treetable.DefaultTreeTableNode;

/**
 * Tree table for reports.
 */
public class ReportTreeTable extends TreeTable {

    private boolean rowHighlighting = true;
    /**
     * Stays null until buildSummaryPanel is called, so getDetailTable returns null before then.
     */
    ReportTable detailTable = null;
    /**
     * When this is null, styleRenderedComponent skips the single-cell highlight and uses only the
     * selection and stripe colors.
     */
    private Color highlightColor = null;
    /**
     * Holds the last non-empty search text, which prefills the find dialog and lets findNext
     * repeat the search without asking again.
     */
    private String lastSearch = "";
    /**
     * Time of the last findText call, used to drop calls that come within 1600 ms of the previous
     * one.
     */
    private Calendar lastSearchTime = null;

    /**
     * Model-order types, indexed by model column in getTooltipText and buildSummaryModel to choose
     * renderers, tooltips and summary types.
     */
    private Class[] columnTypes;
    /**
     * Extra pixels taken from a column's width before deciding that its text is clipped and needs
     * a tooltip.
     */
    private final int padding = 10;
    /**
     * Background for non-leaf (group) rows: the light shade when unselected, the dark one when
     * selected.
     */
    private static final Color STRIPE_LIGHT = new Color(0xe1e1e1),
            STRIPE_DARK = new Color(0xb9b9b9);

    /**
     * Constructs new tree table with given root node, column names and column types
     */
    public ReportTreeTable(DefaultTreeTableNode root, String[] columnNames, Class[] columnTypes) {
        super(root);
        ToolTipVini.enabled = true;
        this.columnTypes = columnTypes;
        this.setRootVisible(false);
        this.setShowsRootHandles(true);
        // Writes Object.class into column 0 of the hidden root node.
        root.setValueAt(Object.class, 0);
        // Rows can be sorted from the header while node sorting stays off, and sorted nodes are
        // not expanded.
        this.setAutoCreateRowSorter(true);
        this.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        this.setColumnSelectionAllowed(false);
        this.setRowSelectionAllowed(true);
        this.setLeafIcon(new ImageIcon(Uteis.findResourceUrl("imagens/bullet_blue.png")));
        this.setExpandesSortedNodes(false);
        this.setNodeSortingEnabled(false);
        this.setIntercellSpacing(new Dimension(10, 0));

        this.setShowGrid(true);
        this.setGridColor(Color.GRAY);
        this.setShowHorizontalLines(true);

        // columnNames must not have more entries than the table has columns, or getColumn throws.
        for (int i = 0; i < columnNames.length; i++) {
            this.getTableHeader().getColumnModel().getColumn(i).setHeaderValue(columnNames[i]);
        }

        DefaultTreeTableCellRenderer dateRenderer = new DateTreeCellRenderer(this);
        dateRenderer.setHorizontalAlignment(SwingConstants.CENTER);

        DefaultTreeTableCellRenderer rightRenderer = new LineBreakCellRenderer(this);
        rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);

        DefaultTreeTableCellRenderer leftRenderer = new DateTableCellRenderer(this);
        leftRenderer.setHorizontalAlignment(SwingConstants.LEFT);

        // Numeric types are right aligned, ImageCell columns draw an image, column 0 (the tree
        // column) is left aligned, and every other column is centered.
        for (int i = 0; i < columnTypes.length; i++) {
            if (columnTypes[i] == Money.class || columnTypes[i] == Integer.class
                    || columnTypes[i] == Float.class || columnTypes[i] == Double.class
                    || columnTypes[i] == DecimalNumber.class || columnTypes[i] == Percentage.class) { //inteiros e decimais
                this.getColumnModel().getColumn(i).setCellRenderer(rightRenderer);
            } else if (columnTypes[i] == ImageCell.class) { //imagens
                this.getColumnModel().getColumn(i).setCellRenderer(new ImageTreeCellRenderer());
            } else {
                if (i > 0) {
                    this.getColumnModel().getColumn(i).setCellRenderer(dateRenderer);
                } else {
                    this.getColumnModel().getColumn(i).setCellRenderer(leftRenderer);
                }
            }
        }

        this.addMouseListener(new ClassColumnMouseListener(this, columnTypes));

        this.addMouseMotionListener(new CursorHoverListener(this, columnTypes));

        // Tooltip text comes from getTooltipText through TooltipProvider.
        ToolTipVini.install(this, new TooltipProvider(this), 200, 200, true);

        this.addTreeExpansionListener(new ExpansionListener(this));
    }

    /**
     * Styles given component (checkbox, label, etc)
     */
    public void styleRenderedComponent(JComponent c, boolean isSelected, int row, int column) {
        if (c == null) {
            return;
        }

        // Turns line breaks into " - " so multi-line text fits on one row; for example "Ana\nPago"
        // renders as "Ana - Pago".
        if (c instanceof javax.swing.JLabel) {
            ((javax.swing.JLabel) c).setText(((javax.swing.JLabel) c).getText().replace("<br>", " - ").replace("\n\n", " - ").replace("\n", " - "));
        }

        // Only the cell at the selected row and column gets highlightColor with white text, and
        // only when highlightColor is set.
        if (isSelected && row == this.getSelectedRow() && column == this.getSelectedColumn() && this.getHighlightColor() != null) {
            c.setBackground(this.getHighlightColor());

            c.setForeground(Color.WHITE);
        } else {
            if (isSelected) {
                // Leaf rows use the table's normal colors, and group rows use the stripe colors so
                // they stand out from their children.
                c.setBackground(isLeafRow(row) ? super.getSelectionBackground() : STRIPE_DARK);
                c.setForeground(this.getSelectionForeground());
            } else {
                c.setBackground(isLeafRow(row) ? super.getBackground() : STRIPE_LIGHT);
                c.setForeground(this.getForeground());
            }
        }
    }

    /**
     * Returns value for tooltip based on where cursor is pointing (Point) within table.
     */
    public String getTooltipText(Point p) {
        int row = rowAtPoint(p);
        int col = columnAtPoint(p);
        int colModel = this.convertColumnIndexToModel(col);

        Object value = getValueAt(row, col);
        // Empty or blank cells get no tooltip.
        if (value == null || ("" + value).trim().isEmpty()) {
            return null;
        }

        //Imagens
        if (columnTypes[colModel] == ImageCell.class) {
            ImageCell c = (ImageCell) getValueAt(row, col);
            // Kinds 1 and 2 are the sale and cheque cells that openRelatedSales opens, so their
            // tooltip offers to show the sale.
            if (c.getKind() == 1 || c.getKind() == 2) {
                return "Ver Venda";
            } else {
                return c.getText();
            }
        }

        //Check e botões
        if (columnTypes[colModel] == Boolean.class || columnTypes[colModel] == ButtonCell.class) {
            return null;
        }

        //Obtemos localizacao da celula dentro do JTable e o conteudo
        boolean usarMultilinha = false;
        String finalString = null;
        if (value != null) {
            finalString = value.toString();
        }

        Insets insets = new Insets(0, 0, 0, 0);

        // Renders the cell as it is drawn so the tooltip measures the text that is really shown,
        // which may differ from value.toString().
        Component renderedComponent = this.getCellRenderer(row, col).getTreeTableCellRendererComponent(this, value, true, false, row, col);
        if (renderedComponent != null && renderedComponent instanceof JLabel) { //conteudo é uma string (Label)
            finalString = ((JLabel) renderedComponent).getText();
            insets = ((JLabel) renderedComponent).getBorder().getBorderInsets(renderedComponent);
            int cellWidth = this.getColumnModel().getColumn(col).getWidth();

            // The tree column loses width to indentation and icons, so 65 px more is taken from it
            // before measuring.
            int firstCellMarginWD = 0; //leva em conta a indentação da primeira célula
            if (colModel == 0) {
                firstCellMarginWD = 65; //default deslocamento
            }

            // Example: a column 120 px wide with spacing 10, padding 10 and insets 2+2 leaves 96
            // px, or 31 px in column 0; text wider than that is treated as clipped.
            boolean showTool = (((JLabel) renderedComponent).getFontMetrics(((JLabel) renderedComponent).getFont()).stringWidth(finalString)
                    > (int) (cellWidth - (this.getIntercellSpacing().getWidth()
                    + padding + insets.left + insets.right + firstCellMarginWD)));

            if (showTool) {
                usarMultilinha = true;
            }
        } else if (value != null) { //campos genéricos sem render
            // Components that are not labels are measured in the table font, with 6 px more margin
            // and zero insets.
            boolean showTool = (this.getFontMetrics(this.getFont()).stringWidth(finalString)
                    > (int) (this.getColumnModel().getColumn(col).getWidth() - (this.getIntercellSpacing().getWidth()
                    + padding + 6 + insets.left + insets.right)));

            if (showTool) {
                usarMultilinha = true;
            }
        }

        //mostra data e hora
        if (columnTypes[colModel] == Date.class) {
            Date data = (Date) getValueAt(row, col);

            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTime(data);
            // A date at exactly midnight counts as having no time, so it gets a tooltip only when
            // its text is clipped.
            boolean hasTime = cal.get(Calendar.HOUR_OF_DAY) != 0 || cal.get(Calendar.MINUTE) != 0
                    || cal.get(Calendar.SECOND) != 0 || cal.get(Calendar.MILLISECOND) != 0;

            if (hasTime) {
                DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
                String textoLocal = df.format(data);

                // When the text is also clipped, the tooltip shows the full text followed by the
                // time; otherwise only the short time is shown.
                if (usarMultilinha) {
                    return finalString + " " + textoLocal;
                } else {
                    return textoLocal;
                }
            }
        }

        // Text that fits gets no tooltip.
        if (usarMultilinha) {
            return wrapHtml(finalString);
        } else {
            return null;
        }
    }

    /**
     * Wraps text into html block.
     */
    private String wrapHtml(String original) {
        // Each kind of line break becomes <br> so the tooltip keeps its lines, and inner html tags
        // are removed so the result is a single html block.
        String ret = original.replace("\r\n", "<br>").replace("\n", "<br>").replace("\r", "<br>");

        ret = ret.replace("<html>", "").replace("</html>", "");
        return "<html>" + ret + "</html>";
    }

    /**
     * Adjust column width to resize dynamically.
     */
    public void fitToWidth(int[] minSizes, int totalWidth) {
        // Returns without changes when minSizes is missing or shorter than the column count.
        if (minSizes == null || minSizes.length < this.getColumnCount()) {
            return;
        }

        TableColumnModel cModel = this.getColumnModel();

        // Keeps 3 px free, then takes the sum of the minimums away, leaving the spare width that
        // is shared out.
        totalWidth -= 3;
        int base = 0;

        for (int i = 0; i < this.getColumnCount(); i++) {
            totalWidth -= minSizes[i];
            base += minSizes[i];
        }

        int used = 0;
        for (int i = 0; i < this.getColumnCount(); i++) {
            // Spare width is split in proportion to each minimum; example: minimums 100,100,100
            // and width 313 leave 10 spare px, each column gets 3, and the last one also gets the
            // 1 px lost to rounding.
            int newpx = (int) (totalWidth * ((float) minSizes[i] / base));
            used += newpx;
            cModel.getColumn(i).setMinWidth(minSizes[i]);
            cModel.getColumn(i).setPreferredWidth(minSizes[i] + newpx);
        }

        if (used < totalWidth) {
            TableColumn tc = cModel.getColumn(this.getColumnCount() - 1);
            tc.setPreferredWidth(tc.getPreferredWidth() + (totalWidth - used));
        }
    }

    /**
     * Spreads the width using the minimum widths the columns already have.
     */
    public void fitToWidth(int totalWidth) {
        int[] minSizes = new int[this.getColumnCount()];

        for (int i = 0; i < this.getColumnCount(); i++) {
            minSizes[i] = this.getColumnModel().getColumn(i).getMinWidth();
        }

        fitToWidth(minSizes, totalWidth);
    }

    /**
     * Sets preferred column widths.
     */
    public void setColumnPreferredWidths(int[] preferredWidths) {
        // Sets columns in order from 0; preferredWidths must not be longer than the column count.
        for (int i = 0; i < preferredWidths.length; i++) {
            this.getColumnModel().getColumn(i).setPreferredWidth(preferredWidths[i]);
        }
    }

    /**
     * Try to find related info to cell selected.
     */
    void openRelatedSales(ImageCell ic) {
        if (ic == null) {
            return;
        }

        // For a sale cell, index holds one sale id when positive; otherwise title holds one id or
        // a comma-separated list of ids.
        if (ic.getKind() == 1) { //venda
            if (ic.getIndex() > 0) {
                SaleSummaryPanel sale = new SaleSummaryPanel(ic.getIndex(), ic.isSelected());
                sale.showWindow();
            } else if (ic.getTitle() != null && ic.getTitle().length() > 0) {
                if (!ic.getTitle().contains(",")) { //uma venda
                    // Integer.parseInt throws when the title is not a plain number.
                    SaleSummaryPanel sale = new SaleSummaryPanel(Integer.parseInt(ic.getTitle()), ic.isSelected());
                    sale.showWindow();
                } else { //multiplas vendas
                    Vector recs = SaleRepository.listSalesByIds(ic.getTitle());
                    if (recs != null) {
                        // When the ids match one sale, that sale opens directly; when they match
                        // more, a dialog lists them with a note on why one payment can cover
                        // several sales.
                        if (recs.size() == 1) {
                            SaleSummaryPanel sale = new SaleSummaryPanel(((Sale) recs.get(0)).getId());
                            sale.showWindow();
                        } else if (recs.size() > 1) {
                            SalesHistoryTable sht = new SalesHistoryTable(recs);
                            TableScrollPane controller = new TableScrollPane(this, sht, sht);

                            JLabel msg = new JLabel("<html><font size=2 color=#656565>Obs.: " + "Um pagamento fica relacionado a mais de uma venda quando se paga<br>"
                                    + "mais de uma dívida ao mesmo tempo ou uma venda com dívidas incluídas.<br>"
                                    + "</font></html>");
                            JPanel more = new JPanel();
                            more.add(msg);

                            DialogShower dialogShower = new DialogShower(controller, new TitledPanel("Vendas Relacionadas ao Pagamento"), more);
                            dialogShower.show();
                        }
                    }
                }
            }
        } else if (ic.getKind() == 2) { //cheque
            // For a cheque cell, index is the cheque id, and the sales paid with that cheque are
            // listed the same way as for multiple sales.
            Cheque c = ChequeDao.findById(ic.getIndex());
            Vector recs = SaleRepository.listSalesByCheque(c.getId());
            if (recs != null) {
                if (recs.size() == 1) {
                    SaleSummaryPanel sale = new SaleSummaryPanel(((Sale) recs.get(0)).getId());
                    sale.showWindow();
                } else if (recs.size() > 1) {
                    SalesHistoryTable sht = new SalesHistoryTable(recs);
                    FittedScrollPane controller = new FittedScrollPane(this, sht, sht);

                    JLabel msg = new JLabel("<html><font size=2 color=#656565>Obs.: " + "Um cheque fica relacionado a mais de uma venda quando este é usado para<br>"
                            + "pagar mais de uma dívida ao mesmo tempo ou uma venda com dívidas incluídas.<br>"
                            + "</font></html>");
                    JPanel more = new JPanel();
                    more.add(msg);

                    DialogShower dialogShower = new DialogShower(controller, new TitledPanel("Vendas Relacionadas ao Cheque",
                            "(" + c.getClienteName() + " - " + Uteis.formatDate(c.getCreatedAt()) + ")", new Font("Dialog", Font.BOLD, 16), new Font("Dialog", Font.PLAIN, 12)), more);
                    dialogShower.show();
                }
            }
        } else {
            // Cells of any other kind are only refreshed.
            ic.refresh();
        }
    }

    public boolean getRowHighlighting() {
        return rowHighlighting;
    }

    public void setRowHighlighting(boolean rowHighlighting) {
        this.rowHighlighting = rowHighlighting;
    }

    /**
     * JTable for summary.
     */
    public JTable getDetailTable() {
        return detailTable;
    }

    /**
     * Build summary panel at the botton of the table.
     */
    public JPanel buildSummaryPanel(SizeProvider wdProv, final int[] addSum) {
        // The summary table has no header and cannot be edited, and it holds one row built from
        // the current rows.
        detailTable = new ReportTable(buildSummaryModel(addSum), false, -1, false, false);
        detailTable.setTableHeader(null);
        detailTable.setRowHeight(23);
        detailTable.setEnabled(false);

        detailTable.setBackground(new Color(0xc8c8c8));
        detailTable.setFont(new Font("Dialog", Font.BOLD, 12));

        //force the same widths on the detailTable
        for (int i = 0; i < this.getColumnCount(); i++) {
            // Copies preferred, minimum and maximum widths so each summary cell sits under its
            // column.
            detailTable.getColumnModel().getColumn(i).setPreferredWidth(this.getColumnModel().getColumn(i).getPreferredWidth());
            detailTable.getColumnModel().getColumn(i).setMinWidth(this.getColumnModel().getColumn(i).getMinWidth());
            detailTable.getColumnModel().getColumn(i).setMaxWidth(this.getColumnModel().getColumn(i).getMaxWidth());
        }

        // The tree model listener, header mouse listener and column model listener get this table
        // so they can act on the summary when rows or columns change.
        this.getTreeModel().addTreeModelListener(new TreeModelRefresher(this, addSum));

        this.getTableHeader().addMouseListener(new ColumnWidthMouseListener(this));

        this.getColumnModel().addColumnModelListener(new ColumnModelListener(this));

        JScrollPane listScrollPane = new JScrollPane(this);
        JScrollPane bottomScrollPanel = new FixedHeightScrollPane(this, detailTable, listScrollPane);

        // Both scroll panes hide their vertical scroll bars.
        listScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        bottomScrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        bottomScrollPanel.getVerticalScrollBar().setEnabled(false);

        JPanel scrollResults = new TreeTablePanel(this, new BorderLayout(0, 0), wdProv);
        scrollResults.add(listScrollPane == null ? this : listScrollPane, BorderLayout.CENTER);
        scrollResults.add(bottomScrollPanel, BorderLayout.SOUTH);

        return scrollResults;
    }

    /**
     * Builds model for summary table.
     */
    ResultTable buildSummaryModel(final int[] addSum) {
        // Boxes the indexes so summatedColumns.contains(i) can match them; Arrays.asList on an
        // int[] would give a one-element list holding the array.
        Integer[] integerAddSum = new Integer[addSum.length];
        for (int i = 0; i < addSum.length; i++) {
            integerAddSum[i] = addSum[i];
        }

        int columns = this.getColumnCount();
        List summatedColumns = Arrays.asList(integerAddSum);

        Class[] types = new Class[columns];
        Object[] rowData = new Object[columns];

        types[0] = String.class;
        // Column 0 shows the row count: "" for 0 rows, "1 linha" for 1, and for 1234 rows "1,234
        // linhas" with the default locale's grouping separator.
        rowData[0] = this.getRowCount() == 0 ? "" : this.getRowCount() == 1 ? "1 linha" : new DecimalFormat("#,###").format(this.getRowCount()) + " linhas";

        for (int i = 1; i < columns; i++) {
            // ImageCell columns are typed String in the summary.
            types[i] = columnTypes[i] == ImageCell.class ? String.class : columnTypes[i];

            if (summatedColumns.contains(i)) {
                rowData[i] = aggregateColumn(i);
            } else {
                rowData[i] = null;
            }
        }

        Vector rows = new Vector();
        rows.add(rowData);

        // Labels are all null because the summary table has no header.
        return new ResultTable(new String[columns], types, rows);
    }

    /**
     * Sum values on column.
     */
    public Object aggregateColumn(int column) {
        // Returns null when there are no rows.
        if (this.getRowCount() <= 0) {
            return null;
        }

        //pick right type to sum
        Object obj = null;
        // The first non-null value in the column decides which sum type is used.
        for (int i = 0; i < this.getRowCount(); i++) {
            if (this.getValueAt(i, column) != null) {
                obj = this.getValueAt(i, column);
                break;
            }
        }

        if (obj instanceof Integer) {
            int sum = 0;
            for (int i = 0; i < this.getRowCount(); i++) {
                // getValueAt uses view rows, so the sum covers every row shown, including group
                // rows.
                sum += (Integer) this.getValueAt(i, column);
            }

            return sum;
        } else if (obj instanceof Float) {
            float sum = 0;
            for (int i = 0; i < this.getRowCount(); i++) {
                sum += (Float) this.getValueAt(i, column);
            }

            return sum;
        } else if (obj instanceof Double) {
            double sum = 0;
            for (int i = 0; i < this.getRowCount(); i++) {
                sum += (Double) this.getValueAt(i, column);
            }

            return sum;
        } else if (obj instanceof BigDecimal) {
            BigDecimal sum = new BigDecimal(0);
            for (int i = 0; i < this.getRowCount(); i++) {
                sum = sum.add((BigDecimal) this.getValueAt(i, column));
            }

            return sum;
        } else if (obj instanceof DecimalNumber) {
            DecimalNumber sum = new DecimalNumber(0);

            for (int i = 0; i < this.getRowCount(); i++) {
                sum = sum.add((DecimalNumber) this.getValueAt(i, column));
            }

            return sum;
        } else if (obj instanceof Money) {
            Money sum = new Money(0L);

            for (int i = 0; i < this.getRowCount(); i++) {
                sum = sum.add((Money) this.getValueAt(i, column));
            }

            return sum;
        } else {
            return null;
        }
    }

    /**
     * Select a cell within table.
     */
    public void selectCell(int row, int column) {
        // Selects the row and the column so styleRenderedComponent can find the selected cell.
        this.setSelectionInterval(row, row);
        this.getColumnModel().getSelectionModel().setSelectionInterval(column, column);

        //find bounds
        Rectangle rect = this.getCellRect(row, 1, true);
        // Scrolls to column 1 of the row, so the row comes into view while the column need not.
        this.scrollRectToVisible(rect);
        //deal with animation
        blinkCell(null, Color.BLACK, 7, column, row);
    }

    /**
     * Flash background color to highlighted cell.
     */
    final void blinkCell(final Color c1, final Color c2, int iterations, int columnIndex, int rowIndex) {
        // Schedules a flash step only while iterations remain and the cell is still selected, or
        // when c1 is null, so changing the selection stops the flash.
        if (iterations > 0 && (columnIndex != -1 && columnIndex == this.getSelectedColumn() && rowIndex != -1 && rowIndex == this.getSelectedRow() || c1 == null)) {
            SwingUtilities.invokeLater(new HighlightFlashTask(this, c1, c2, iterations, columnIndex, rowIndex));
        }
    }

    public Color getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(Color highlightColor) {
        this.highlightColor = highlightColor;
    }

    /**
     * Prompts user to enter text to search.
     */
    public void showFindDialog() {
        JOptionPane pane = new JOptionPane("Localizar em toda tabela:" + "\n(Qualquer campo)", JOptionPane.PLAIN_MESSAGE);
        pane.setWantsInput(true);
        pane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
        pane.setInitialSelectionValue(lastSearch);
        JDialog dialog = pane.createDialog(MainFrame.mainFrame, "Localizar");
        dialog.pack();
        // The dialog is modal, so this call waits until the user closes it.
        dialog.setVisible(true);
        Object search = pane.getInputValue();

        // Cancel or closing the dialog leaves null or UNINITIALIZED_VALUE, which starts no search.
        if (search != null && search != JOptionPane.UNINITIALIZED_VALUE) {
            findText("" + search);
        }
    }

    /**
     * Find text in table
     */
    public void findText(String search) {
        Calendar now = Calendar.getInstance(); //previne muitas entrada de uma vez
        // Calls within 1600 ms of the previous call are ignored, and the time is stored even when
        // the search turns out empty.
        if (lastSearchTime != null && now.getTimeInMillis() - lastSearchTime.getTimeInMillis() < 1600) {
            return;
        } else {
            lastSearchTime = now;
        }

        if (search == null || search.isEmpty() || search == JOptionPane.UNINITIALIZED_VALUE) {
            return;
        }

        lastSearch = "" + search;
        // Matching compares rendered label text with accents removed and is case-sensitive.
        search = CollatorSorter.removeAccents(lastSearch);
        // With no selection both getters return -1, so the scan starts at row 0, column 0.
        int lastRow = Math.max(this.getSelectedRow(), 0);
        int lastCol = Math.max(this.getSelectedColumn() + 1, 0);

        // First pass: from the cell after the selection to the end of the table; example: with
        // (3,2) selected it checks row 3 from column 3, then rows 4 onward.
        for (int i = lastRow; i < this.getRowCount(); i++) {
            for (int j = (i == lastRow ? lastCol : 0); j < this.getColumnCount(); j++) {
                Component c = this.getCellRenderer(i, j).getTreeTableCellRendererComponent(this, getValueAt(i, j), false, false, i, j);
                if (c instanceof JLabel && CollatorSorter.removeAccents(((JLabel) c).getText()).contains(search)) {
                    this.selectCell(i, j);
                    return;
                }
            }
        }

        // Second pass wraps to the top and checks rows up to and including the starting row, so a
        // single match at the selected cell is found again.
        for (int i = 0; i <= lastRow; i++) {
            for (int j = 0; j < this.getColumnCount(); j++) {
                Component c = this.getCellRenderer(i, j).getTreeTableCellRendererComponent(this, getValueAt(i, j), false, false, i, j);
                if (c instanceof JLabel && CollatorSorter.removeAccents(((JLabel) c).getText()).contains(search)) {
                    this.selectCell(i, j);
                    return;
                }
            }
        }

        MessageDialogs.showMessage("Texto não encontrado.");
    }

    /**
     * Find next occurence.
     */
    public void findNext() {
        if (lastSearch != null && !lastSearch.isEmpty()) {
            findText(lastSearch);
        } else {
            showFindDialog();
        }
    }

    /**
     * Expand all nodes.
     */
    public void expandAll() {
        // getRowCount is read again on each pass, so rows shown by an expansion are also reached
        // and expanded.
        for (int i = 0; i < this.getRowCount(); i++) {
            this.expandRow(i);
        }
    }

    /**
     * Collapse all nodes.
     */
    public void collapseAll() {
        // Collapsing a row hides its children and the rows below move up, so the loop collapses
        // each node that stays visible.
        for (int i = 0; i < this.getRowCount(); i++) {
            this.collapseRow(i);
        }
    }

    /**
     * Find indentation level for row.
     */
    public int getLevelForRow(int row) {
        // The count includes the hidden root, so a top-level row gives 2.
        return this.getPathForRow(row).getPathCount();
    }

    /**
     * Is row a leaf?
     */
    public boolean isLeafRow(int row) {
        // Rows with no valid path count as leaves, so styling uses the plain colors for them.
        if (row < 0 || this.getPathForRow(row) == null || this.getPathForRow(row).getLastPathComponent() == null) {
            return true; //avoid harm
        }

        return this.getTreeTableModel().isLeaf(this.getPathForRow(row).getLastPathComponent());
    }
}
