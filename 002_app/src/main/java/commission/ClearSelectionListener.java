/*
 * Button handler that clears every check in the payment panel's table model, so no professional
 * stays selected.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearSelectionListener implements ActionListener {

   final PaymentPanel panel;

   ClearSelectionListener(PaymentPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      panel.model.uncheckAll();
   }

}
