/*
 * Cancel button handler for the payment dialog: it resets selectedCashId to 0 and then closes, so
 * showDialog returns 0.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelPaymentListener implements ActionListener {
   final PaymentDialog dialog;

   CancelPaymentListener(PaymentDialog paymentDialog) {
      this.dialog = paymentDialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.dialog.selectedCashId = 0;
      this.dialog.close();
   }
}
