/*
 * Puts keyboard focus on the add/subtract box when the balance dialog window opens, so the
 * operation is chosen first.
 */
package app.adjustments;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BalanceDialogOpenedListener extends WindowAdapter {

   final BalanceAdjustDialog dialog;

   BalanceDialogOpenedListener(BalanceAdjustDialog dialog) {
      this.dialog = dialog;
   }

   public void windowOpened(WindowEvent event) {
      this.dialog.operationBox.requestFocus();
   }
}
