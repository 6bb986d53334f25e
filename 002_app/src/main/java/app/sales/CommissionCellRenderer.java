package app.sales;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer for the commission column; shows a red "Sem Comissão"
 * when the cell is empty but the previous column has a value.
 *
 */
class CommissionCellRenderer extends DefaultTableCellRenderer {
	final SaleTable table;
	
	CommissionCellRenderer(SaleTable table) {
		super();
		this.table = table;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable paramJTable, Object paramObject,
			boolean paramBoolean1, boolean paramBoolean2, int paramInt1, int paramInt2) {
		// An empty cell shows "Sem Comissão" only when the cell to its left has a value. A
		// non-null value gets a leading space.
		if (paramObject == null && paramJTable.getValueAt(paramInt1, paramInt2 - 1) != null) {
			paramObject = "<html><font color=#D70000>Sem Comissão</font></html>";
		} else if (paramObject != null) {
			paramObject = " " + paramObject;
		}
		return (JComponent) super.getTableCellRendererComponent(paramJTable, paramObject, paramBoolean1, paramBoolean2, paramInt1, paramInt2);
	}
}
