/*
 * Routes the Enter action from the fixed-amount field to CommissionDialog.confirm, so pressing
 * Enter validates and submits just like the Ok button.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AmountActionListener implements ActionListener {
   final CommissionDialog dialog;

   AmountActionListener(CommissionDialog commissionDialog) {
      this.dialog = commissionDialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.dialog.confirm();
   }
}
