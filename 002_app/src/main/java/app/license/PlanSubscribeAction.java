/*
 * Opens this machine's subscription page in the browser, closes the paid-feature overlay and shows
 * an OK/Cancel notice. After the notice is dismissed, it asks PlanManager to activate a serial for
 * the machine id and compares the plan before and after. A change to a paid plan gets a
 * congratulation message. Otherwise pressing OK opens the license dialog to enter a code by hand.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import app.MainFrame;
import app.database.VariableStore;
import app.swing.HtmlPane;
import uteis.BrowserLauncher;
import uteis.Uteis;

class PlanSubscribeAction implements ActionListener {

    final PaidFeatureDialog dialog;

    PlanSubscribeAction(PaidFeatureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String macId = VariableStore.getMachineId();
        String url = PlanManager.buildSubscriptionUrl(macId);
        BrowserLauncher.open(url);
        HtmlPane html = new HtmlPane("<html><body style='width: 300px;'>"
                + "Você será direcionado para nosso site, de modo que possa concluir a assinatura do plano."
                + "<br><br>"
                + "Se isto não acontecer, abra seu navegador de internet, acesse o site <a href='" + url + "'>www.studioplus.example</a> e clique no botão \"Assinar Plano\"."
                + "</body></html>");
        // The overlay is closed first, so only the notice remains on screen while the user waits.
        dialog.close();
        // Option type 2 is JOptionPane.OK_CANCEL_OPTION; the call blocks until the user answers,
        // so activation runs only afterwards.
        int result = JOptionPane.showConfirmDialog(MainFrame.mainFrame, html,
                "Mensagem", 2, JOptionPane.INFORMATION_MESSAGE,
                new ImageIcon(Uteis.findResourceUrl("imagens/silver-badge-small.png")));
        int oldPlan = PlanManager.getCurrentPlan();
        PlanManager.activateSerial(macId);
        int newPlan = PlanManager.getCurrentPlan();
        // A plan that was already paid and did not change is not reported as a new subscription
        // and falls to the OK check.
        if (PlanManager.isPaidPlan() && newPlan != oldPlan) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Parabéns! Assinatura realizada com sucesso!",
                    "Mensagem", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(Uteis.findResourceUrl("imagens/silver-badge-small.png")));
        } else if (result == JOptionPane.OK_OPTION) {
            LicenseDialog lic = new LicenseDialog();
            lic.show();
        }
    }

}
