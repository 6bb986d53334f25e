/*
 * Opens card payment editing for v4Field, unless no flags appear to be registered, meaning
 * v4FlagCombo holds at most one item and v4List is null or empty; then it shows a message pointing
 * to the card registration menu instead.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.MessageDialogs;

class FlagButtonAction
    implements ActionListener
{
    final PaymentPanel owner;

    FlagButtonAction( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void actionPerformed( ActionEvent actionEvent )
    {
        if( owner.v4FlagCombo.getItemCount() <= 1 && (owner.v4List == null || owner.v4List.size() <= 0) )
            MessageDialogs.showMessage( "Caso queira utilizar bandeiras ou parcelar, acesse o menu\n\"Cadastros -> Cart\u00f5es\" e cadastre as bandeiras desejadas." );
        else
            owner.editCardPayments( owner.v4Field );
    }
}
