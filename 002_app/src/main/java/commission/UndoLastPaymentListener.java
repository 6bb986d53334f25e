/*
 * Undo action on the completed payments tab. After the user confirms, CommissionDao.runCleanup
 * reverses the last payment; on success the tab drops its first date entry. If the menu bar then
 * reopens the professional payments screen, the completed payments tab is closed by title and a
 * message is queued; otherwise the tab is refreshed in place. A failed cleanup shows an error and
 * changes nothing here.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.swing.MessageDialogs;

class UndoLastPaymentListener implements ActionListener {

   final PaymentsPanel tab;

   UndoLastPaymentListener(PaymentsPanel tab) {
      this.tab = tab;
   }

   public void actionPerformed(ActionEvent e) {
      // Any answer other than yes, including closing the dialog, returns without touching the
      // data.
      if (JOptionPane.showConfirmDialog(app.MainFrame.mainFrame,
              "<html>Tem certeza que deseja desfazer o último"
              + " pagamento a profissionais?"
              + "<font size=2 color=#505050><br><br>Se clicar em sim,"
              + " as últimas comissões, vales, ajustes, salários e etc "
              + "<br>serão desfeitos e voltarão para a tela \"Pagar "
              + "Profissionais\".</font></html>",
              "Mensagem",
              JOptionPane.YES_NO_OPTION) != 0) {
         return;
      }
      boolean undone = CommissionDao.runCleanup();
      if (undone) {
         // The first date entry is dropped before the tab is either closed or refreshed.
         tab.removeFirstDate();
         if (app.MainFrame.menuBar.reopenProfessionalPayments()) {
            int index = app.MainFrame.tabs.indexOfTab("Pagamentos Realizados");
            if (index != -1) {
               app.MainFrame.tabs.remove(index);
            }
            // Deferred so the message appears after the tab switch.
            SwingUtilities.invokeLater(new UndoneMessageTask(this));
         }
         else {
            tab.refresh();
         }
      }
      else {
         MessageDialogs.showMessage(
                 app.MainFrame.mainFrame,
                 "Não foi possível desfazer o último pagamento.",
                 "Mensagem",
                 JOptionPane.ERROR_MESSAGE);
      }
   }

}
