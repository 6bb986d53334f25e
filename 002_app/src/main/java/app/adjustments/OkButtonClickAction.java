/*
 * Forwards Enter in the reason field to the Ok button through doClick. The save then runs the same
 * action listeners, validation included, as a mouse click on Ok.
 */
package app.adjustments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.GradientButton;

class OkButtonClickAction implements ActionListener {

   final GradientButton button;
   final BalanceAdjustDialog dialog;

   OkButtonClickAction(BalanceAdjustDialog dialog, GradientButton button) {
      this.dialog = dialog;
      this.button = button;
   }

   public void actionPerformed(ActionEvent event) {
      this.button.doClick();
   }
}
