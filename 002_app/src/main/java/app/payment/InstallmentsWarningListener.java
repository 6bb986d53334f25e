/*
 * Action handler that always shows the message telling the user to register card brands before
 * using brands or installments, whatever the panel's state.
 */
package app.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.MessageDialogs;

class InstallmentsWarningListener
    implements ActionListener
{

    InstallmentsWarningListener(PaymentPanel paympanel)
    {
        owner = paympanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        MessageDialogs.showMessage("Caso queira utilizar bandeiras ou parcelar, acesse o menu\n\"Cadastros -> Cartões\" e cadastre as bandeiras desejadas.");
    }

    final PaymentPanel owner;
}
