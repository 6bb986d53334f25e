/*
 * On a new combo selection, updates installments and prepares v3Field for input with the remaining
 * amount.
 */
package app.payment;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.items.NamedItem;
import uteis.Money;

class ItemSelectAndClearListener
    implements ItemListener
{
    final PaymentPanel owner;

    ItemSelectAndClearListener( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void itemStateChanged( ItemEvent itemEvent )
    {
        // Skips deselection events (state 2, ItemEvent.DESELECTED), null items and NamedItem
        // entries whose id is zero or negative.
        if( itemEvent.getStateChange() == 2 || itemEvent.getItem() == null || itemEvent.getItem() instanceof NamedItem && ((NamedItem)itemEvent.getItem()).getId() <= 0 )
            return;
        owner.updateInstallments();
        // Prefills only when v3Field is empty and v3List has no entries, so existing input is
        // never overwritten.
        if( (owner.v3List == null || owner.v3List.size() == 0) && owner.v3Field.getText().length() == 0 )
        {
            Money money = owner.remaining();
            if( money.isPositive() )
                owner.v3Field.setText( money.format( false, 2 ) );
        }
        owner.v3Field.selectAll();
        owner.v3Field.requestFocus();
    }
}
