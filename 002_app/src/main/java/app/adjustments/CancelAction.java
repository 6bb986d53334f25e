/*
 * Closes the balance dialog on Cancel without touching saved, so showDialog returns false.
 */
package app.adjustments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAction implements ActionListener {

   final BalanceAdjustDialog dialog;

   CancelAction(BalanceAdjustDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.close();
   }
}
