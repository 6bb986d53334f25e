/*
 * Supplies tooltip text from the payment panel's installmentDescription and ignores the mouse
 * point, so every position gets the same text.
 */
package app.payment;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class TooltipGenerator
    implements ToolTipTextGenerator
{
    final PaymentPanel owner;

    TooltipGenerator( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public String getToolTipText2( Point point )
    {
        return owner.installmentDescription();
    }
}
