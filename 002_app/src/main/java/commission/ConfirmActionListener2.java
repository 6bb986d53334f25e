/*
 * Ok button handler for the commission dialog. It defers to confirm, which validates the visible
 * field and closes only on success.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener2 implements ActionListener {
   final CommissionDialog dialog;

   ConfirmActionListener2(CommissionDialog commissionDialog) {
      this.dialog = commissionDialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.dialog.confirm();
   }
}
