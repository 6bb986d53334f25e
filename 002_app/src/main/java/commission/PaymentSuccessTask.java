/*
 * Runnable that shows the payment-success message over the main frame, saying the user was sent to
 * the completed payments screen; PaymentPanel queues it after removing its own tab.
 */
package commission;

import javax.swing.JOptionPane;

import app.swing.MessageDialogs;

class PaymentSuccessTask implements Runnable {

   final PaymentPanel panel;

   PaymentSuccessTask(PaymentPanel panel) {
      this.panel = panel;
   }

   public void run() {
      MessageDialogs.showMessage(app.MainFrame.mainFrame,
              " Pagamento realizado com sucesso!\n"
              + " Você foi redirecionado para a tela de Pagamentos Realizados.",
              "Mensagem",
              JOptionPane.INFORMATION_MESSAGE);
   }

}
