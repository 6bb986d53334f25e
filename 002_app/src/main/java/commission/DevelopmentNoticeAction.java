/*
 * Action handler for a payments-tab control that only shows an information dialog over the main
 * frame, telling the user the feature is under development and will come in later versions.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.swing.MessageDialogs;

class DevelopmentNoticeAction implements ActionListener {

   final PaymentsPanel tab;

   DevelopmentNoticeAction(PaymentsPanel tab) {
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
