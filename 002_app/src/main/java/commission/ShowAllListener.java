/*
 * Button handler for the all button that checks every row of the payment panel's table model.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowAllListener implements ActionListener {

   final PaymentPanel panel;

   ShowAllListener(PaymentPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      panel.model.checkAll();
   }

}
