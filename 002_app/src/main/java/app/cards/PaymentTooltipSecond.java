/*
 * Installed on the installment combo, so that control shows the same buildTooltip text as the
 * amount field.
 */
package app.cards;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class PaymentTooltipSecond
  implements ToolTipTextGenerator
{
  final CardPaymentRow row;
  
  PaymentTooltipSecond(CardPaymentRow row)
  {
    this.row = row;
  }
  
  @Override
  public String getToolTipText2(Point location)
  {
    return this.row.buildTooltip();
  }
}
