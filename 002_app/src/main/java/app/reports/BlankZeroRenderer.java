/*
 * Renders zero Money cells as empty text and leaves every other value to the default renderer.
 */
package app.reports;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import uteis.Money;

class BlankZeroRenderer extends DefaultTableCellRenderer{

	BlankZeroRenderer(CommissionPaymentsTable w){
		this.table = w;
	}
	private final CommissionPaymentsTable table;
	
	/**
	 * Swapping the value for null before delegating makes the default label show nothing, while
	 * selection and focus styling still apply.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table2, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if(value instanceof Money && ((Money)value).isZero()) value = null;//Se zero, mostrar em branco.
		return super.getTableCellRendererComponent(table2, value, isSelected, hasFocus, row, column);
	}
}
