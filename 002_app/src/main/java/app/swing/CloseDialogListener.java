/*
 * Disposes the given dialog whenever the action fires, for example when its button is clicked.
 */
package app.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class CloseDialogListener implements ActionListener {

   final JDialog dialog;

   CloseDialogListener(JDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.dialog.dispose();
   }
}
