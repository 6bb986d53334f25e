/*
 * Serves as both renderer and editor for the ButtonCell columns of a ReportTable. Rendering takes
 * a default label, colours it through the table's prepareCell and copies that look onto the
 * ButtonCell. Editing hands out the same ButtonCell, so its real buttons receive clicks, and wires
 * a FocusCellListener to its "pressed" property.
 */
package app.grid;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import app.editors.ButtonCell;

/**
 * Shows a ButtonCell on the row's colours and hands it out as the editor so its buttons take
 * clicks.
 */
class ButtonCellHandler extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
	final ReportTable table;
	private final DefaultTableCellRenderer plain = new DefaultTableCellRenderer();

	ButtonCellHandler(ReportTable table) {
		this.table = table;
	}

	public Component getTableCellRendererComponent(JTable tab, Object val, boolean sel, boolean foc, int r, int c) {
		JComponent comp = (JComponent) plain.getTableCellRendererComponent(tab, null, sel, foc, r, c);
		this.table.prepareCell(comp, sel, r, c);
		// A cell without a ButtonCell renders as the coloured empty label.
		if (!(val instanceof ButtonCell)) {
			return comp;
		}
		((ButtonCell) val).setComponent(comp);
		return (ButtonCell) val;
	}

	public Component getTableCellEditorComponent(JTable tab, Object val, boolean sel, int r, int c) {
		ButtonCell cell = (ButtonCell) val;
		// The same ButtonCell is edited many times, so old listeners are removed first; otherwise
		// each edit would add another FocusCellListener and one press would fire them all.
		for (java.beans.PropertyChangeListener l : cell.getPropertyChangeListeners("pressed")) {
			cell.removePropertyChangeListener("pressed", l);
		}
		cell.addPropertyChangeListener("pressed", new FocusCellListener(this.table, this.table.convertColumnIndexToModel(c), this.table.convertRowIndexToModel(r), cell));
		// Drawn as selected and focused, the look of the cell being edited.
		return getTableCellRendererComponent(tab, val, true, true, r, c);
	}

	public Object getCellEditorValue() {
		// Editing never changes the model value, and GenericTableModel.setValueAt ignores anything
		// that is not a Boolean.
		return null;
	}
}
