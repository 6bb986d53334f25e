/*
 * Undo action on the pay professionals tab: after a yes in the confirmation,
 * CommissionDao.runCleanup reverses the last payment. On success this panel reloads and clears its
 * checks, an open completed payments tab found by title drops its first date entry, and a success
 * message shows. A failed cleanup shows an error and leaves both tabs as they were.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.swing.MessageDialogs;

class UndoPaymentListener implements ActionListener {

   final PaymentPanel panel;

   UndoPaymentListener(PaymentPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      // Any answer other than yes, including closing the dialog, returns without change.
      if (JOptionPane.showConfirmDialog(app.MainFrame.mainFrame,
              "<html>Tem certeza que deseja desfazer o último"
              + " pagamento a profissionais?"
              + "<font size=2 color=#505050><br><br>Se clicar em sim,"
              + " as últimas comissões, vales, ajustes, salários e etc "
              + "<br>serão desfeitos e voltarão para a tela \"Pagar Profissionais\".</font></html>",
              "Mensagem",
              JOptionPane.YES_NO_OPTION) != 0) {
         return;
      }
      boolean ok = CommissionDao.runCleanup();
      if (ok) {
         panel.reloadData();
         // Unchecking after the reload makes the restored rows start with nothing selected.
         panel.model.uncheckAll();
         int index = app.MainFrame.tabs.indexOfTab("Pagamentos Realizados");
         if (index != -1) {
            // The component found under that title is cast to PaymentsPanel; anything of another
            // type there would throw ClassCastException.
            PaymentsPanel pt = (PaymentsPanel) app.MainFrame.tabs.
                    getComponentAt(index);
            pt.removeFirstDate();
         }
         MessageDialogs.showMessage(app.MainFrame.mainFrame,
                 "Último Pagamento desfeito com sucesso!",
                 "Mensagem",
                 JOptionPane.INFORMATION_MESSAGE);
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
