/*
 * Switches the commission dialog between percentage entry and fixed-amount entry whenever the type
 * combo changes.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommissionTypeListener implements ActionListener {
   final CommissionDialog dialog;

   CommissionTypeListener(CommissionDialog commissionDialog) {
      this.dialog = commissionDialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // Index 0 is 'Percentual'. Any other index is 'Fixa', which shows the amount field with
      // 'reais' as the unit and repacks the dialog to fit the newly visible field.
      if (this.dialog.typeCombo.getSelectedIndex() == 0) {
         this.dialog.unitLabel.setText("%");
         this.dialog.percentField.setVisible(true);
         this.dialog.amountField.setVisible(false);
      } else {
         this.dialog.unitLabel.setText("reais");
         this.dialog.percentField.setVisible(false);
         this.dialog.amountField.setVisible(true);
         this.dialog.dialog.pack();
      }

   }
}
