/*
 * Tooltip generator for a payment row's amount field; it ignores the pointer position and returns
 * the row's buildTooltip text.
 */
package app.cards;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class PaymentTooltip
  implements ToolTipTextGenerator
{
  final CardPaymentRow row;
  
  PaymentTooltip(CardPaymentRow row)
  {
    this.row = row;
  }
  
  @Override
  public String getToolTipText2(Point location)
  {
    return this.row.buildTooltip();
  }
}
