/*
 * Tooltip source whose text is always the payment panel's installmentDescription, wherever the
 * mouse is.
 */
package app.payment;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class TipToolTipProvider
    implements ToolTipTextGenerator
{

    TipToolTipProvider(PaymentPanel paympanel)
    {
        owner = paympanel;
    }

    @Override
    public String getToolTipText2(Point point)
    {
        return owner.installmentDescription();
    }

    final PaymentPanel owner;
}
