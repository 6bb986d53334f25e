package app.sales;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import app.Theme;
import app.swing.ToolTipVini;
import uteis.Money;

/**
 * JTable for the sale items in the Vendas panel. Uses {@link SaleItemTableModel}
 * and supports single-row selection without cell selection.
 *
 */
public class SaleTable extends JTable {
	private int saleId;
	private int minRows;
	
	/**
	 * Builds the table around a fresh {@link SaleItemTableModel} sized for
	 * {@code minRows} rows.
	 *
	 * @param minRows minimum number of rows displayed; shorter sales are padded
	 *                with empty placeholder rows
	 */
	public SaleTable(int minRows) {
		super(new SaleItemTableModel());
		this.minRows = minRows;
		setRowHeight(25);
		getTableHeader().setPreferredSize(new Dimension(
				getTableHeader().getPreferredSize().width, 25));
		saleId = -1;
		buildColumns();
		// Mode 0 is ListSelectionModel.SINGLE_SELECTION.
		setSelectionMode(0);
		ToolTipVini.install(this, new CommissionTooltipGenerator(this), 0);
	}
	
	/**
	 * Rebuilds the model on every call: the real items first, then padding rows. A null item list
	 * is treated as empty.
	 */
	private void buildColumns() {
		SaleItemTableModel model;
		if (saleId != -1) {
			Vector items = SaleRepository.listItemsWithDetails(saleId);
			int realRows;
			if (items == null) {
				items = new Vector();
				realRows = 0;
			} else {
				realRows = items.size();
			}
			// When the real items already fill minRows, one blank row is still added, for example
			// 5 items with minRows 5 gives 6 rows. Otherwise the rows are padded up to minRows.
			if (minRows > 0 && items.size() >= minRows) {
				items.add(new SaleItem(saleId));
			} else {
				while (items.size() < minRows) {
					items.add(new SaleItem(saleId));
				}
			}
			// realRows marks where the padding starts, and getItemCount returns it.
			model = new SaleItemTableModel(items, realRows);
		} else {
			Vector items = new Vector();
			while (items.size() < minRows) {
				items.add(new SaleItem(saleId));
			}
			model = new SaleItemTableModel(items, 0);
		}
		setModel(model);
		getColumnModel().getColumn(0).setPreferredWidth(250);
		getColumnModel().getColumn(1).setPreferredWidth(40);
		getColumnModel().getColumn(2).setPreferredWidth(80);
		getColumnModel().getColumn(3).setPreferredWidth(150);
		DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
		// Alignment 0 is SwingConstants.CENTER and 4 is RIGHT.
		centerRenderer.setHorizontalAlignment(0);
		DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
		rightRenderer.setHorizontalAlignment(4);
		DefaultTableCellRenderer commissionRenderer = new CommissionCellRenderer(this);
		commissionRenderer.setHorizontalAlignment(0);
		getColumnModel().getColumn(0).setCellRenderer(centerRenderer);
		getColumnModel().getColumn(1).setCellRenderer(rightRenderer);
		getColumnModel().getColumn(2).setCellRenderer(rightRenderer);
		getColumnModel().getColumn(3).setCellRenderer(commissionRenderer);
		setRowSelectionAllowed(true);
		setColumnSelectionAllowed(false);
	}
	
	public void reset() {
		saleId = -1;
		buildColumns();
	}
	
	/** @return the sale id the table is currently bound to */
	public int getSaleId() {
		return this.saleId;
	}
	
	/**
	 * Binds the table to a sale and reloads the items table.
	 *
	 * @param saleId sale id to display, or {@code -1} to reset to an empty table
	 */
	public void setSaleId(int saleId) {
		this.saleId = saleId;
		buildColumns();
	}
	
	/**
	 * Selects (and scrolls into view) the row corresponding to {@code item}, if found.
	 *
	 * @param item the item to select; pass {@code null} to clear selection
	 */
	public void selectItem(SaleItem item) {
		if (item == null) {
			getSelectionModel().clearSelection();
			return;
		}
		int row = getItemModel().indexOfItem(item);
		if (row != -1) {
			getSelectionModel().setSelectionInterval(row, row);
			scrollRectToVisible(getCellRect(row, 0, true));
		} else {
			getSelectionModel().clearSelection();
		}
	}
	
	public SaleItemTableModel getItemModel() {
		return (SaleItemTableModel) super.getModel();
	}
	
	/** @return the selected item, or {@code null} if selection is below the item rows */
	public SaleItem getSelectedItem() {
		if (getSelectedRow() < getItemCount()) {
			return getItemModel().getItem(getSelectedRow());
		}
		return null;
	}
	
	/** @return the item at the given row, or {@code null} if {@code row} is past the end */
	public SaleItem getItemAt(int row) {
		if (row < getItemCount()) {
			return getItemModel().getItem(row);
		}
		return null;
	}
	
	/**
	 * Returns what the model's hasPendingCommission reports, despite the method name.
	 */
	public boolean isEmpty() {
		return getItemModel().hasPendingCommission();
	}
	
	/** @return total of all items in the table */
	public Money getTotal() {
		return getItemModel().getTotal();
	}
	
	/** @return number of real (non-padding) item rows currently loaded */
	public int getItemCount() {
		return getItemModel().getRowLimit();
	}
	
	/**
	 * Reapplies the header background, background, and selection background
	 * colors when the Swing look-and-feel is refreshed.
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		getTableHeader().setBackground(Theme.headerBackground);
		setBackground(UIManager.getColor("Table.background"));
		setSelectionBackground(UIManager.getColor("Table.selectionBackground"));
	}
	
	/**
	 * Returns the model cast to SaleItemTableModel, so a model of any other type fails here.
	 */
	@Override
	public TableModel getModel() {
		return getItemModel();
	}
}
