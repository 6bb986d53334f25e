/*
 * Shows the register lookup only when 'Sim' is selected in the payment combo, and repacks and
 * recenters the dialog because its width changes.
 */
package commission;

import app.MainFrame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PaymentComboListener implements ItemListener {
   final PaymentDialog paymentDialog;

   PaymentComboListener(PaymentDialog paymentDialog) {
      this.paymentDialog = paymentDialog;
   }

   @Override
   public void itemStateChanged(ItemEvent event) {
      // 2 is ItemEvent.DESELECTED. Each change fires a deselect event and a select event, so
      // skipping the first avoids laying out the dialog twice.
      if (event.getStateChange() != 2) {
         if (this.paymentDialog.usedCashCombo.getSelectedIndex() == 1) {
            this.paymentDialog.cashPanel.setVisible(true);
            this.paymentDialog.dialog.pack();
            this.paymentDialog.dialog.setLocationRelativeTo(MainFrame.mainFrame);
         } else {
            this.paymentDialog.cashPanel.setVisible(false);
            this.paymentDialog.dialog.pack();
            this.paymentDialog.dialog.setLocationRelativeTo(MainFrame.mainFrame);
         }

      }
   }
}
