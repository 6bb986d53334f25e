/*
 * Sends the user from the renewal dialog to card payment. It opens the item's card payment URL in
 * the browser, closes the dialog, then shows an information box repeating the URL so it can be
 * copied if no browser appears.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import app.swing.HtmlPane;
import app.swing.MessageDialogs;
import uteis.BrowserLauncher;
import uteis.Uteis;

class PayByCardListener implements ActionListener {

final LicenseStatus      item;
final RenewalDialog owner;

 PayByCardListener(RenewalDialog owner, LicenseStatus item) {
  this.owner = owner;
  this.item  = item;
}

@Override
  public void actionPerformed(ActionEvent e) {
    BrowserLauncher.open(item.getCardPaymentUrl());
    
    HtmlPane p = new HtmlPane(
            "<html><body style='width: 400px;'>" +
            "Você será direcionado para a tela da fatura, onde poderá pagar com cartão de crédito.<br><br>" +
            "Se isto não acontecer, copie e cole o seguinte link em seu navegador: " + item.getCardPaymentUrl() +
            "</body></html>"
            );
    
    // Closing the owner first keeps the renewal dialog from staying under the modal message box.
    owner.close();
    
    JOptionPane.showMessageDialog(MessageDialogs.getOwnerFrame(),  p, "Mensagem", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(Uteis.findResourceUrl("imagens/silver-badge-small.png")) );
  }
}
