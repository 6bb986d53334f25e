/*
 * Swing table model that takes counts, labels, column classes and formatted values from a
 * ResultTable. setRowData swaps the whole data set and fires a full data change. A null
 * ResultTable gives zero rows and zero columns.
 */
package app.grid;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over the rows of a ResultTable.
 */
public class GenericTableModel extends AbstractTableModel {
	private ResultTable rowData;

	public GenericTableModel(ResultTable rowData) {
		this.rowData = rowData;
	}

	public ResultTable getRowData() {
		return rowData;
	}

	public void setRowData(ResultTable rowData) {
		this.rowData = rowData;
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return rowData == null ? 0 : rowData.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return rowData == null ? 0 : rowData.getColumnLabels().length;
	}

	@Override
	public String getColumnName(int column) {
		return rowData.getColumnLabel(column);
	}

	@Override
	public Class getColumnClass(int column) {
		return rowData.getColumnType(column);
	}

	@Override
	public Object getValueAt(int row, int column) {
		// Returns the formatted value, so renderers, search and totals all see what
		// getFormattedValue produces.
		return rowData.getFormattedValue(row, column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Only checkboxes and button cells take input.
		return rowData.getColumnType(column) == Boolean.class || rowData.getColumnType(column) == app.editors.ButtonCell.class;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		// Only Boolean values are stored; the button-cell editor returns null, which this skips.
		if (value instanceof Boolean) {
			rowData.setBooleanValue(row, column, (Boolean) value);
			fireTableCellUpdated(row, column);
		}
	}
}
