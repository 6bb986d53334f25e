/*
 * Opens the card payment editor for the panel's v3Field. If no card brand can be chosen, it shows
 * a message pointing to card registration instead; that happens when the combo holds at most one
 * item and v3List is null or empty.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.MessageDialogs;

class InstallmentsListener
    implements ActionListener
{

    InstallmentsListener(PaymentPanel paympanel)
    {
        owner = paympanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        if(owner.v3FlagCombo.getItemCount() <= 1 && (owner.v3List == null || owner.v3List.size() <= 0))
            MessageDialogs.showMessage("Caso queira utilizar bandeiras ou parcelar, acesse o menu\n\"Cadastros -> Cartões\" e cadastre as bandeiras desejadas.");
        else
            owner.editCardPayments(owner.v3Field);
    }

    final PaymentPanel owner;
}
