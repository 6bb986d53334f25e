/*
 * Moves focus from the amount to the reason field when Enter is pressed in the amount field.
 */
package app.adjustments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FocusReasonAction implements ActionListener {

   final BalanceAdjustDialog dialog;

   FocusReasonAction(BalanceAdjustDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.reasonField.requestFocus();
   }
}
