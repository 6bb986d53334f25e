/*
 * JTable over a GenericTableModel that wraps a ResultTable, with renderers by column type,
 * single-row selection, a fixed column order, optional sorting, and hover, click and tooltip
 * handlers. buildPanel adds a one-row totals ReportTable beneath that shares the horizontal scroll
 * model, and setRowData rebuilds those totals. Text search renders each cell to read its label
 * text, then selects a match and flashes it. The flash goes through highlightCell, which queues
 * HighlightTask runs on the event thread, while prepareCell paints highlightColor on the selected
 * cell.
 */
package app.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.BorderLayout;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.RowSorter;

import app.cells.ImageCell;
import app.cells.ImageTableCellRenderer;
import app.editors.ButtonCell;
import app.MainFrame;
import app.swing.MessageDialogs;
import app.swing.ToolTipVini;
import uteis.CollatorSorter;
import uteis.DecimalNumber;
import uteis.Money;

/**
 * Report grid over a ResultTable: sortable, striped rows, image and button cells, tooltips for
 * cut text and an optional totals row kept in step with it.
 */
public class ReportTable extends JTable {

	/**
	 * Background of odd view rows when rowHighlighting is on.
	 */
	private static final Color STRIPE = new Color(0xf0f0f0);
	private final GenericTableModel dataModel;
	private final boolean rowHighlighting;
	/**
	 * Colour painted on the selected cell during a flash; null means no flash colour.
	 */
	private Color highlightColor = null;
	private boolean checkToggle = true;
	/**
	 * Model column indexes that the totals row sums; buildTotalsModel reads them, so buildPanel
	 * sets them before the first totals model is built.
	 */
	private int[] sumColumns = null;
	/**
	 * Text of the last accepted search, reused by findNext and as the dialog's initial text.
	 */
	private String lastSearch = "";
	/**
	 * Time of the last accepted search, used by findText to ignore repeats within 1600 ms.
	 */
	private long lastSearchTime = 0;
	/**
	 * Totals row built by buildPanel; it stays null until then, and setRowData refreshes it only
	 * when it exists.
	 */
	ReportTable totalsTable = null;

	public ReportTable(ResultTable rowData, boolean sortable) {
		this(rowData, sortable, 0, true, true);
	}

	/**
	 * @param sortColumn column sorted at start (-1 for none)
	 * @param ascending sort order of that column
	 * @param rowHighlighting stripes and selection colours from prepareCell
	 */
	public ReportTable(ResultTable rowData, boolean sortable, int sortColumn, boolean ascending, boolean rowHighlighting) {
		super(new GenericTableModel(rowData));
		// The superclass received the model built from rowData; a typed reference to it saves
		// casts later.
		this.dataModel = (GenericTableModel) getModel();
		this.rowHighlighting = rowHighlighting;
		setAutoCreateRowSorter(sortable);
		// A sort column of -1 or beyond the model's columns leaves the rows unsorted.
		if (sortable && sortColumn >= 0 && sortColumn < dataModel.getColumnCount()) {
			getRowSorter().setSortKeys(java.util.Collections.singletonList(new RowSorter.SortKey(sortColumn, ascending ? SortOrder.ASCENDING : SortOrder.DESCENDING)));
		}
		setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		getTableHeader().setReorderingAllowed(false);
		setDefaultRenderer(Object.class, new LabelCellRenderer(this));
		setDefaultRenderer(Date.class, new StyledCellRenderer(this));
		setDefaultRenderer(ImageCell.class, new ImageTableCellRenderer());
		setDefaultRenderer(ButtonCell.class, new ButtonCellHandler(this));
		// Separate handler instances act as renderer and editor.
		setDefaultEditor(ButtonCell.class, new ButtonCellHandler(this));
		// Number and Money columns share one right-aligned label renderer.
		LabelCellRenderer numbers = new LabelCellRenderer(this);
		numbers.setHorizontalAlignment(SwingConstants.RIGHT);
		setDefaultRenderer(Number.class, numbers);
		setDefaultRenderer(Money.class, numbers);
		addMouseMotionListener(new CellHoverHandler(this));
		addMouseListener(new ImageCellClickListener(this));
		ToolTipVini.install(this, new TooltipProvider2(this));
	}

	public ResultTable getRowData() {
		return dataModel.getRowData();
	}

	public void setRowData(ResultTable rowData) {
		dataModel.setRowData(rowData);
		if (totalsTable != null) {
			// Totals are recomputed from the new data; without this the footer would keep the old
			// sums and row count.
			totalsTable.setRowData(buildTotalsModel());
		}
	}

	public GenericTableModel getDataModel() {
		return dataModel;
	}

	/**
	 * Whether clicks toggle the checkbox columns.
	 */
	public void setCheckToggle(boolean checkToggle) {
		this.checkToggle = checkToggle;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// With checkToggle off, Boolean columns are read-only, and other columns keep the model's
		// rule.
		return super.isCellEditable(row, column) && (checkToggle || getColumnClass(column) != Boolean.class);
	}

	/**
	 * Removes the column at the given view index from the view; the model keeps it.
	 */
	public void removeColumnAt(int column) {
		// Only the view drops the column, so model indexes such as sumColumns stay valid.
		removeColumn(getColumnModel().getColumn(column));
	}

	/**
	 * Panel with this table and, below it, a totals row summing the given model columns.
	 */
	public JPanel buildPanel(SizeProvider sizeProvider, int[] sumColumns) {
		this.sumColumns = sumColumns;
		// The totals table is itself a ReportTable, unsortable and unstriped, and is disabled
		// below so it takes no input.
		totalsTable = new ReportTable(buildTotalsModel(), false, -1, false, false);
		totalsTable.setTableHeader(null);
		totalsTable.setRowHeight(23);
		totalsTable.setEnabled(false);
		totalsTable.setBackground(new Color(0xc8c8c8));
		totalsTable.setFont(getFont().deriveFont(Font.BOLD));
		totalsTable.setAutoResizeMode(getAutoResizeMode());
		// Initial preferred widths are copied by view index, as far as both tables have columns.
		for (int i = 0; i < getColumnCount() && i < totalsTable.getColumnCount(); i++) {
			totalsTable.getColumnModel().getColumn(i).setPreferredWidth(getColumnModel().getColumn(i).getPreferredWidth());
		}
		getColumnModel().addColumnModelListener(new TableColumnListener(this));

		JScrollPane listScrollPane = new JScrollPane(this);
		JScrollPane bottomScrollPane = new FixedHeightScrollPane(this, totalsTable, listScrollPane);
		bottomScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		// Sharing the scroll bar model makes the totals row scroll sideways together with the
		// data.
		bottomScrollPane.getHorizontalScrollBar().setModel(listScrollPane.getHorizontalScrollBar().getModel());
		JPanel panel = new TreeTablePanel(this, new BorderLayout(0, 0), sizeProvider);
		panel.add(listScrollPane, BorderLayout.CENTER);
		panel.add(bottomScrollPane, BorderLayout.SOUTH);
		return panel;
	}

	/**
	 * One row: the row count in column 0 and the totals of the sum columns.
	 */
	private ResultTable buildTotalsModel() {
		int columns = dataModel.getColumnCount();
		Class[] types = new Class[columns];
		Object[] row = new Object[columns];
		types[0] = String.class;
		// Counts view rows: 0 rows give an empty label, 1 gives "1 linha", and 1234 give the
		// number grouped by the default locale, such as "1.234 linhas".
		row[0] = getRowCount() == 0 ? "" : getRowCount() == 1 ? "1 linha" : new DecimalFormat("#,###").format(getRowCount()) + " linhas";
		for (int i = 1; i < columns; i++) {
			Class type = dataModel.getColumnClass(i);
			// Image, button and check columns are typed String in the totals row, so those cells
			// render as plain text.
			types[i] = type == ImageCell.class || type == ButtonCell.class || type == Boolean.class ? String.class : type;
			for (int sum : sumColumns) {
				// Sums by view index and skips sum columns removed from the view, whose view index
				// is -1.
				if (sum == i && convertColumnIndexToView(i) >= 0) {
					row[i] = computeColumnTotal(convertColumnIndexToView(i));
				}
			}
		}
		Vector rows = new Vector();
		rows.add(row);
		// The label array is all null, and buildPanel removes the totals table's header.
		return new ResultTable(new String[columns], types, rows);
	}

	/**
	 * Sum of a view column, by the type of its first value; null for types with no sum.
	 */
	public Object computeColumnTotal(int column) {
		Object first = null;
		// The kind of total is taken from the first non-null value in view order; an empty or
		// all-null column yields null.
		for (int i = 0; i < getRowCount() && first == null; i++) {
			first = getValueAt(i, column);
		}
		// Every non-null value is then cast to the kind of that first value.
		if (first instanceof Integer || first instanceof Long) {
			long sum = 0;
			for (int i = 0; i < getRowCount(); i++) {
				sum += getValueAt(i, column) == null ? 0 : ((Number) getValueAt(i, column)).longValue();
			}
			// Sums in long, then narrows back for Integer columns, where the cast keeps only the
			// low 32 bits once the sum leaves the int range.
			return first instanceof Integer ? (Object) (int) sum : (Object) sum;
		} else if (first instanceof Float || first instanceof Double) {
			double sum = 0;
			for (int i = 0; i < getRowCount(); i++) {
				sum += getValueAt(i, column) == null ? 0 : ((Number) getValueAt(i, column)).doubleValue();
			}
			return first instanceof Float ? (Object) (float) sum : (Object) sum;
		} else if (first instanceof BigDecimal) {
			BigDecimal sum = BigDecimal.ZERO;
			for (int i = 0; i < getRowCount(); i++) {
				sum = getValueAt(i, column) == null ? sum : sum.add((BigDecimal) getValueAt(i, column));
			}
			return sum;
		} else if (first instanceof DecimalNumber) {
			DecimalNumber sum = new DecimalNumber(0);
			for (int i = 0; i < getRowCount(); i++) {
				sum = getValueAt(i, column) == null ? sum : sum.add((DecimalNumber) getValueAt(i, column));
			}
			return sum;
		} else if (first instanceof Money) {
			Money sum = new Money(0L);
			for (int i = 0; i < getRowCount(); i++) {
				// Nulls are skipped in every branch, so in an Integer column the values 3, null
				// and 4 total 7.
				sum = getValueAt(i, column) == null ? sum : sum.add((Money) getValueAt(i, column));
			}
			return sum;
		}
		return null;
	}

	/**
	 * Asks for a text and finds it in any cell.
	 */
	public void showFindDialog() {
		// Opens with the last search filled in; Cancel returns null and nothing happens.
		Object search = JOptionPane.showInputDialog(MainFrame.mainFrame, "Localizar em toda tabela:\n(Qualquer campo)", "Localizar", JOptionPane.PLAIN_MESSAGE, null, null, lastSearch);
		if (search != null) {
			// The concatenation turns the returned Object into a String.
			findText("" + search);
		}
	}

	/**
	 * Finds the text again from the cell after the selection, or asks for one.
	 */
	public void findNext() {
		// With no earlier search, the dialog is shown instead.
		if (lastSearch != null && !lastSearch.isEmpty()) {
			findText(lastSearch);
		} else {
			showFindDialog();
		}
	}

	/**
	 * Selects the next cell whose shown text holds the search, ignoring accents, wrapping to the top.
	 */
	public void findText(String search) {
		long now = System.currentTimeMillis();
		// Calls within 1600 ms of the last accepted search are ignored, as are null or empty
		// texts; the time and text are stored only for accepted searches.
		if (now - lastSearchTime < 1600 || search == null || search.isEmpty()) {
			return;
		}
		lastSearchTime = now;
		lastSearch = search;
		// The search text and each cell's text both pass through removeAccents, so accents on
		// either side do not block a match.
		search = CollatorSorter.removeAccents(search);
		// Starts one column right of the selected cell in the selected row; with no selection both
		// getters return -1, so the search starts at row 0, column 0.
		int lastRow = Math.max(getSelectedRow(), 0);
		int lastCol = Math.max(getSelectedColumn() + 1, 0);
		// n runs one past the row count, so after wrapping the starting row is searched again from
		// column 0: with 3 rows and a start at row 1, the order is rows 1, 2, 0, 1.
		for (int n = 0; n <= getRowCount(); n++) {
			// Math.max keeps the modulus at least 1 for an empty table, and the i < getRowCount
			// test then skips the missing row 0.
			int i = (lastRow + n) % Math.max(getRowCount(), 1);
			for (int j = (n == 0 ? lastCol : 0); j < getColumnCount() && i < getRowCount(); j++) {
				// Matches the text the renderer shows, so numbers and dates are found as they are
				// displayed.
				Component c = getCellRenderer(i, j).getTableCellRendererComponent(this, getValueAt(i, j), false, false, i, j);
				if (c instanceof JLabel && ((JLabel) c).getText() != null && CollatorSorter.removeAccents(((JLabel) c).getText()).contains(search)) {
					selectCell(i, j);
					return;
				}
			}
		}
		MessageDialogs.showMessage("Texto não encontrado.");
	}

	public ReportTable getTotalsTable() {
		return totalsTable;
	}

	/**
	 * Model index of the selected row, or -1.
	 */
	public int getSelectedModelRow() {
		int row = getSelectedRow();
		return row < 0 ? -1 : convertRowIndexToModel(row);
	}

	/**
	 * Sets preferred widths by view column.
	 */
	public void setColumnWidths(int[] widths) {
		for (int i = 0; i < widths.length && i < getColumnCount(); i++) {
			getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		}
	}

	/**
	 * Sets the widths and fits the columns to the table plus extra pixels.
	 */
	public void fitColumnWidths(int[] widths, int extra) {
		setColumnWidths(widths);
		int total = extra;
		for (int w : widths) {
			total += w;
		}
		// Widths {100, 50} with extra 20 give a preferred viewport width of 170; the height is
		// kept.
		setPreferredScrollableViewportSize(new java.awt.Dimension(total, getPreferredScrollableViewportSize().height));
	}

	/**
	 * Colours a rendered cell: the flashing cell, the selection, or alternate stripes.
	 */
	public void prepareCell(JComponent c, boolean isSelected, int row, int column) {
		if (c == null) {
			return;
		}
		// During a flash, only the exact selected cell takes highlightColor with white text; other
		// cells fall through to the striping.
		if (isSelected && row == getSelectedRow() && column == getSelectedColumn() && highlightColor != null) {
			c.setBackground(highlightColor);
			c.setForeground(Color.WHITE);
		} else if (rowHighlighting) {
			// Stripes follow view row parity: even rows keep the table background and odd rows use
			// STRIPE. With rowHighlighting off, the renderer's colours are left as they are.
			c.setBackground(isSelected ? getSelectionBackground() : row % 2 == 0 ? getBackground() : STRIPE);
			c.setForeground(isSelected ? getSelectionForeground() : getForeground());
		}
	}

	/**
	 * Tooltip with the whole text when the cell shows it cut.
	 */
	public String tooltipAt(Point p) {
		int row = rowAtPoint(p);
		int col = columnAtPoint(p);
		if (row < 0 || col < 0) {
			return null;
		}
		Object value = getValueAt(row, col);
		// Check boxes and button cells get no tooltip, and image cells show their own text.
		if (value == null || value instanceof Boolean || value instanceof ButtonCell) {
			return null;
		}
		if (value instanceof ImageCell) {
			return ((ImageCell) value).getText();
		}
		// prepareRenderer returns the configured component, so its preferred width measures the
		// full text as drawn.
		Component c = prepareRenderer(getCellRenderer(row, col), row, col);
		String text = c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText() : value.toString();
		// A tooltip is shown only when the text is wider than the column, that is, when the cell
		// shows it cut.
		if (text == null || text.trim().isEmpty() || c.getPreferredSize().width <= getColumnModel().getColumn(col).getWidth()) {
			return null;
		}
		// Inner html tags are dropped and newlines become <br>, so multi-line text shows in one
		// HTML tooltip.
		return "<html>" + text.replace("<html>", "").replace("</html>", "").replace("\n", "<br>") + "</html>";
	}

	public Color getHighlightColor() {
		return highlightColor;
	}

	public void setHighlightColor(Color highlightColor) {
		this.highlightColor = highlightColor;
	}

	/**
	 * Selects a cell, scrolls to it and flashes it.
	 */
	public void selectCell(int row, int column) {
		setRowSelectionInterval(row, row);
		getColumnModel().getSelectionModel().setSelectionInterval(column, column);
		scrollRectToVisible(getCellRect(row, column, true));
		// The first call uses a null first colour, which makes highlightCell skip the selection
		// check; seven iterations are requested.
		highlightCell(null, Color.BLACK, 7, column, row);
	}

	/**
	 * Flashes the selected cell, alternating the two colours while iterations last.
	 */
	final void highlightCell(Color c1, Color c2, int iterations, int column, int row) {
		// Later calls go on only while the given cell is still the selected one, so moving the
		// selection stops a flash, and an iteration count of 0 or less ends it.
		if (iterations > 0 && (column != -1 && column == getSelectedColumn() && row != -1 && row == getSelectedRow() || c1 == null)) {
			// Queued on the event thread rather than run here.
			SwingUtilities.invokeLater(new HighlightTask(this, c1, c2, iterations, column, row));
		}
	}

	static void reload(ReportTable table) {
		// A full data change makes Swing re-read every cell before the repaint.
		table.getDataModel().fireTableDataChanged();
		table.repaint();
	}
}
