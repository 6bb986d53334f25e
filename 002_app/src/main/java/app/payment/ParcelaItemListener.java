/*
 * On a new combo selection, prefills v4Field with the remaining amount when it has no input, then
 * focuses it with its text selected.
 */
package app.payment;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.items.NamedItem;
import uteis.Money;

class ParcelaItemListener
    implements ItemListener
{
    final PaymentPanel owner;

    ParcelaItemListener( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void itemStateChanged( ItemEvent itemEvent )
    {
        // Deselection events (state 2), null items and NamedItem entries with an id of zero or
        // less are skipped; unlike the v3 listener, installments are not updated here.
        if( itemEvent.getStateChange() == 2 || itemEvent.getItem() == null || itemEvent.getItem() instanceof NamedItem && ((NamedItem)itemEvent.getItem()).getId() <= 0 )
            return;
        if( (owner.v4List == null || owner.v4List.size() == 0) && owner.v4Field.getText().length() == 0 )
        {
            Money money = owner.remaining();
            if( money.isPositive() )
                owner.v4Field.setText( money.format( false, 2 ) );
        }
        owner.v4Field.selectAll();
        owner.v4Field.requestFocus();
    }
}
