/*
 * Pressing Enter in the percentage field runs CommissionDialog.confirm, the same validation and
 * submit path as the Ok button.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PercentActionListener implements ActionListener {
   final CommissionDialog dialog;

   PercentActionListener(CommissionDialog commissionDialog) {
      this.dialog = commissionDialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.dialog.confirm();
   }
}
