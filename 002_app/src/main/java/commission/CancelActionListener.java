/*
 * Cancel button handler for the commission dialog: it closes without storing a result, so
 * showDialog returns null for this path.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
   final CommissionDialog dialog;

   CancelActionListener(CommissionDialog commissionDialog) {
      this.dialog = commissionDialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.dialog.close();
   }
}
