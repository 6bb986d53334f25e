/*
 * Switches the commission inputs when the commission type combo changes. Index 0 sets a
 * three-character percent entry, and any other index sets a currency entry with limit 6. Each
 * switch clears the value and resets the cost-deduction controls to their first choice.
 */
package app.catalog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CommissionTypeListener implements ItemListener {
   final ItemEditPanel owner;

   CommissionTypeListener(ItemEditPanel owner) {
      this.owner = owner;
   }

   @Override
   public void itemStateChanged(ItemEvent event) {
      // ItemEvent.DESELECTED is 2, so the deselect half of a selection change is skipped and the
      // fields are reset once per change.
      if(event.getStateChange() != 2) {
         if(this.owner.commissionTypeCombo.getSelectedIndex() == 0) {
            this.owner.commissionField.setCharLimit(3);
            this.owner.percentLabel.setText("%");
            this.owner.commissionLabel.setText("<html><b>Comiss\u00e3o percentual:</b></html>");
            // For a percentage, the cost deduction is chosen in a combo; for a fixed amount, the
            // text field is shown instead and is reset to "Não" below.
            this.owner.discountCostCombo.setVisible(true);
            this.owner.discountCostField.setVisible(false);
         } else {
            this.owner.commissionField.setCurrencyLimit(6);
            this.owner.percentLabel.setText("reais");
            this.owner.commissionLabel.setText("<html><b>Comiss\u00e3o fixa:</b></html>");
            this.owner.discountCostCombo.setVisible(false);
            this.owner.discountCostField.setVisible(true);
         }

         this.owner.commissionField.setText("");
         this.owner.discountCostCombo.setSelectedIndex(0);
         this.owner.discountCostField.setText("N\u00e3o");
      }

   }
}
