/*
 * Action handler for the payment panel's close button, which closes whatever tab is currently
 * selected in the main frame.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClosePaymentListener implements ActionListener {

   final PaymentPanel panel;

   ClosePaymentListener(PaymentPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      app.MainFrame.closeSelectedTab();
   }

}
