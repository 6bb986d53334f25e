/*
 * Runnable that shows the undo-success message over the main frame, saying the user was redirected
 * to the pay professionals screen; UndoLastPaymentListener queues it after closing the completed
 * payments tab.
 */
package commission;

import javax.swing.JOptionPane;

import app.swing.MessageDialogs;

class UndoneMessageTask implements Runnable {

   final UndoLastPaymentListener parent;

   UndoneMessageTask(UndoLastPaymentListener parent) {
      this.parent = parent;
   }

   public void run() {
      MessageDialogs.showMessage(app.MainFrame.mainFrame,
              "Último Pagamento desfeito com sucesso!\n"
              + " Você foi redirecionado para a tela de Pagar Profissionais.",
              "Mensagem",
              JOptionPane.INFORMATION_MESSAGE);
   }

}
