/*
 * On any property change, puts focus back on the report table, selects the one cell at the stored
 * row and column, and gives the button editor a renderer component for that cell.
 */
package app.grid;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import app.editors.ButtonCell;

class FocusCellListener implements PropertyChangeListener
{
	final ReportTable table;
	final int column;
	final int row;
	final ButtonCell editor;

	FocusCellListener(ReportTable table, int column, int row, ButtonCell editor) {
		this.table = table;
		this.column = column;
		this.row = row;
		this.editor = editor;
	}

	public void propertyChange(PropertyChangeEvent e) {
		this.table.requestFocus();
		// The stored indexes are model positions, while both selection models work in view
		// positions, so the indexes are converted first.
		int col = this.table.convertColumnIndexToView(this.column);
		int row2 = this.table.convertRowIndexToView(this.row);
		this.table.getColumnModel().getSelectionModel().setSelectionInterval(col, col);
		this.table.getSelectionModel().setSelectionInterval(row2, row2);
		JComponent comp = (JComponent) this.table.getCellRenderer(row2, 0).getTableCellRendererComponent(this.table, null, true, true, row2, col);
		this.editor.setComponent(comp);
	}
}
