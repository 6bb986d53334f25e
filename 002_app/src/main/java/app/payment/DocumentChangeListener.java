/*
 * Calls refresh(true) on the payment panel for every insertion, removal or attribute change in the
 * listened document, so the panel is refreshed after each single edit; all three callbacks behave
 * identically.
 */
package app.payment;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener
    implements DocumentListener
{
    final PaymentPanel owner;

    DocumentChangeListener( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void insertUpdate( DocumentEvent documentEvent )
    {
        owner.refresh( true );
    }

    public void removeUpdate( DocumentEvent documentEvent )
    {
        owner.refresh( true );
    }

    public void changedUpdate( DocumentEvent documentEvent )
    {
        owner.refresh( true );
    }
}
