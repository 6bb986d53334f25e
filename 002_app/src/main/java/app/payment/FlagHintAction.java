/*
 * Always shows the same informational message, telling the user to register card flags through the
 * card registration menu before using flags or installments.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.MessageDialogs;

class FlagHintAction
    implements ActionListener
{
    final PaymentPanel owner;

    FlagHintAction( PaymentPanel owner0 )
    {
        owner = owner0;
    }

    public void actionPerformed( ActionEvent actionEvent )
    {
        MessageDialogs.showMessage( "Caso queira utilizar bandeiras ou parcelar, acesse o menu\n\"Cadastros -> Cart\u00f5es\" e cadastre as bandeiras desejadas." );
    }
}
