/*
 * After a Yes/No confirmation, flags the commission dialog to restore defaults and closes it.
 * Answering No or dismissing the prompt leaves the dialog open and unchanged.
 */
package commission;

import app.MainFrame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class RestoreDefaultsListener implements ActionListener {
   final CommissionDialog dialog;

   RestoreDefaultsListener(CommissionDialog commissionDialog) {
      this.dialog = commissionDialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // Option type 0 is YES_NO_OPTION, and a returned 0 is YES_OPTION.
      if (JOptionPane.showConfirmDialog(MainFrame.mainFrame, "Tem certeza que deseja restaurar os valores padrões\nde acordo com os cadastros de serviços?", "Mensagem", 0) == 0) {
         this.dialog.restoreDefaults = true;
         this.dialog.close();
      }

   }
}
