/*
 * Renders zero Money values in ProfessionalCommissionTable as empty cells and passes everything
 * else to the default renderer. The column it is set on therefore shows only non-zero amounts.
 */
package commission;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import uteis.Money;

class ProfessionalCellRenderer extends DefaultTableCellRenderer
{
  final ProfessionalCommissionTable owner;

  ProfessionalCellRenderer(ProfessionalCommissionTable commissionTable)
  {
    super();
    owner = commissionTable;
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
