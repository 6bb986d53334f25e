/*
 * Renders Money cells of CommissionPaymentsTable as empty when the amount is zero, so only
 * non-zero values appear. Other values and non-zero amounts go through the default renderer
 * unchanged.
 */
package commission;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import uteis.Money;

class PaymentCellRenderer extends DefaultTableCellRenderer
{
  final CommissionPaymentsTable owner;

  PaymentCellRenderer(CommissionPaymentsTable table)
  {
    super();
    owner = table;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column)
  {
    if (value instanceof Money)
      if ( ( (Money)value).isZero())
        value = null;

    return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
        column);
  }
}
