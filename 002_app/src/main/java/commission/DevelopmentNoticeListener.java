/*
 * Action handler on the payments tab whose sole effect is an information dialog over the main
 * frame saying the feature is still being developed and to wait for later releases.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.swing.MessageDialogs;

class DevelopmentNoticeListener implements ActionListener {

   final PaymentsPanel tab;

   DevelopmentNoticeListener(PaymentsPanel tab) {
      this.tab = tab;
   }

   public void actionPerformed(ActionEvent e) {
      MessageDialogs.showMessage(
              app.MainFrame.mainFrame,
              "Funcionalidade em desenvolvimento.\n"
              + "Aguarde o lançamento das próximas versões.",
              "Mensagem",
              JOptionPane.INFORMATION_MESSAGE);
   }

}
