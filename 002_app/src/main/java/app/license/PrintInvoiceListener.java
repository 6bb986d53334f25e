/*
 * Opens the invoice's boleto page, which is the card payment URL with ?bs=true appended, in the
 * browser, then closes the renewal dialog. It then shows a message that repeats the link for
 * manual copying.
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

class PrintInvoiceListener implements ActionListener {

    final LicenseStatus licenseStatus;
    final RenewalDialog2 owner;

    PrintInvoiceListener(final RenewalDialog2 d1, final LicenseStatus a) {
        owner = d1;
        licenseStatus = a;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BrowserLauncher.open(licenseStatus.getBoletoUrl());

        HtmlPane panel = new HtmlPane(
                "<html><body style='width: 400px;'>"
                + "Você será direcionado para a tela da fatura, onde poderá imprimir o boleto."
                + "<br><br>Se isto não acontecer, copie e cole o seguinte link em seu navegador: " + licenseStatus.getBoletoUrl()
                + "</body></html>");

        // The dialog is closed before the modal message box, so the message shows once the renewal
        // window is gone. Registration is set here just as in the card payment path.
        PlanManager.setRegistered(true);
        owner.close();
        JOptionPane.showMessageDialog(MessageDialogs.getOwnerFrame(), panel, "Mensagem", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(Uteis.findResourceUrl("imagens/silver-badge-small.png")));
    }
}
