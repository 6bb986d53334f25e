/*
 * Puts focus on the Sim/Não combo when the payment dialog first opens, because that answer is
 * required before Ok is accepted.
 */
package commission;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PaymentWindowListener extends WindowAdapter {
   final PaymentDialog dialog;

   PaymentWindowListener(PaymentDialog paymentDialog) {
      this.dialog = paymentDialog;
   }

   @Override
   public void windowOpened(WindowEvent event) {
      this.dialog.usedCashCombo.requestFocus();
   }
}
