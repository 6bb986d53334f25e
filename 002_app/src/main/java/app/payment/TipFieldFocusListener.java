/*
 * Focus handling for one tip field: scrolls it into view in the grid when it gains focus and
 * normalizes its amount when it loses focus.
 */
package app.payment;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import uteis.Money;

class TipFieldFocusListener extends FocusAdapter
{

    TipFieldFocusListener(TipsPanel tipspanel, MoneyField moneyfield)
    {
        super();
        owner = tipspanel;
        field = moneyfield;
    }

    @Override
    public void focusGained(FocusEvent event)
    {
        owner.tipsPanel.scrollRectToVisible(field.getBounds());
    }

    @Override
    public void focusLost(FocusEvent event)
    {
        // Zero or negative input is cleared, so collectTips skips the field. setText also fires
        // TipDocumentListener, which refreshes the totals.
        if((new Money(field.getText())).isPositive())
            field.setText((new Money(field.getText())).format(false, 2));
        else
            field.setText("");
    }

    final TipsPanel owner;
    final MoneyField field;
}
