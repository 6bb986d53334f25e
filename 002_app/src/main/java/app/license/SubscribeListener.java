/*
 * Starts a plan subscription from the ad removal dialog. It opens the subscription page built from
 * the machine id, closes the dialog and asks the user to confirm with OK or Cancel. Afterwards it
 * reactivates the serial and compares the plan before and after, choosing between a success
 * message and reopening the license dialog.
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

class SubscribeListener implements ActionListener {

final AdRemovalDialog owner;
 
 SubscribeListener(AdRemovalDialog owner) {
  this.owner = owner;
}

@Override
  public void actionPerformed(ActionEvent e) {
    String machineId  = VariableStore.getMachineId();
    String url        = PlanManager.buildSubscriptionUrl(machineId);
 
    BrowserLauncher.open(url);
    
    HtmlPane p = new HtmlPane(
            "<html><body style='width: 300px;'>" +
            "Você será direcionado para nosso site, de modo que possa concluir a assinatura do plano.<br><br>" +
            "Se isto não acontecer, abra seu navegador de internet, acesse o site <a href='" + url + "'>www.vendor.example</a> e clique no botão \"Assinar Plano\"." +
            "</body></html>"
            );
    
    owner.close();
    
    // The confirm box is modal, so the plan check below waits until the user comes back from the
    // browser and answers it.
    int choice = JOptionPane.showConfirmDialog(MainFrame.mainFrame,  p, "Mensagem", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, new ImageIcon(Uteis.findResourceUrl("imagens/silver-badge-small.png")) );
    
    // Talvez a assinatura tenha ocorrido enquanto o usuário estava no navegador comprando.
    int oldPlan = PlanManager.getCurrentPlan();
    PlanManager.activateSerial(machineId); // Verifica.
    int newPlan = PlanManager.getCurrentPlan();
    
    // Success needs both a paid plan and a plan change. Otherwise YES_OPTION, which equals
    // OK_OPTION, reopens the license dialog, while Cancel or closing the box ends here.
    if (PlanManager.isPaidPlan() && newPlan != oldPlan) {
      JOptionPane.showMessageDialog(MainFrame.mainFrame, "Parabéns! Assinatura realizada com sucesso!", "Mensagem", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(Uteis.findResourceUrl("imagens/silver-badge-small.png")));
    } else if (choice == JOptionPane.YES_OPTION) {    
      new LicenseDialog().show();
    }
  }
}
