/*
 * On first opening, moves focus to whichever commission field is visible, because the
 * constructor's focus request runs before the window is on screen.
 */
package commission;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CommissionWindowListener extends WindowAdapter {
   final CommissionDialog dialog;

   CommissionWindowListener(CommissionDialog commissionDialog) {
      this.dialog = commissionDialog;
   }

   @Override
   public void windowOpened(WindowEvent event) {
      if (this.dialog.amountField.isVisible()) {
         this.dialog.amountField.requestFocus();
      } else {
         this.dialog.percentField.requestFocus();
      }

   }
}
