/*
 * Builds the tooltip for the to-pay column of ProfessionalCommissionTable. The tooltip is an HTML
 * table for the row under the mouse, with one line for each non-zero amount among commissions,
 * adjustments and vales.
 */
package commission;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;
import uteis.Money;

class ProfessionalTooltip implements ToolTipTextGenerator
{

  final ProfessionalCommissionTable owner;

  ProfessionalTooltip(ProfessionalCommissionTable table)
  {
    owner = table;
  }

  @Override
  public String getToolTipText2(Point p)
  {
    int row = owner.convertRowIndexToModel(owner.rowAtPoint(p));
    int columnIndex = owner.columnAtPoint(p);
    int column = owner.convertColumnIndexToModel(columnIndex);
    if (column == 2)
    {
      Money commission = owner.commissionAt(row);
      Money adjustment = owner.adjustmentAt(row);
      Money advance = owner.advanceAt(row);
      // When all three amounts are zero, or the mouse is over any other column, the method returns
      // null and no tooltip shows.
      if (!commission.isZero() || !adjustment.isZero() || !advance.isZero())
      {
        // Example: commission 100, adjustment zero and vales 20 give two lines, Comissões and
        // Vales.
        String text = "<html>" + "<table border=0>";

        if (!commission.isZero())
        {
          text += "<tr>" + "<td align=right><b>Comiss\u00f5es:</b> </td>"
              + "<td align=right>" + commission + "</td>" + "</tr>";
        }
        if (!adjustment.isZero())
        {
          text += "<tr>" + "<td align=right><b>Ajustes:</b> </td>" + "<td align=right>"
              + adjustment + "</td>" + "</tr>";
        }
        if (!advance.isZero())
        {
          text += "<tr>" + "<td align=right><b>Vales:</b> </td>" + "<td align=right>"
              + advance + "</td>" + "</tr>";
        }

        text += "</table>" + "</html>";
        return text;
      }
    }
    return null;
  }

}
