/*
 * Button handler that starts paying the checked professionals by calling the payment panel's
 * paySelected.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaySelectedListener implements ActionListener {

   final PaymentPanel panel;

   PaySelectedListener(PaymentPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      panel.paySelected();
   }

}
