/*
 * Supplies the tooltip for CommissionPaymentsTable cells by mapping the mouse point to a model row
 * and column. The value column is explained with Payment.buildReport and the blocked column with
 * the block reason. Any other column falls back to the table's own tooltip.
 */
package commission;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class CommissionTooltip implements ToolTipTextGenerator
{

  final int professionalId;
  final CommissionPaymentsTable owner;

  CommissionTooltip(CommissionPaymentsTable paymentsTable, int professionalId)
  {
    owner = paymentsTable;
    this.professionalId = professionalId;
  }

  @Override
  public String getToolTipText2(Point p)
  {
    int row = owner.convertRowIndexToModel(owner.rowAtPoint(p));
    int column = owner.convertColumnIndexToModel(owner.columnAtPoint(p));
    if (column == 3)
      return ( (Payment)owner.lines.get(row)).buildReport(owner.paidRun,
          professionalId);
    else if (column == 4)
      return ( (Payment)owner.lines.get(row)).getBlockReason();
    else
      return owner.tooltipAt(p);
  }

}
