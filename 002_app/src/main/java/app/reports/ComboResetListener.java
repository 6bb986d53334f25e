/*
 * When an item becomes selected (state change 1, ItemEvent.SELECTED), resets the owner's product
 * and service combos to their first entry and disables both.
 */
package app.reports;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboResetListener implements ItemListener {
  
  final FilterPanel owner;
  
  ComboResetListener(FilterPanel owner) {
    this.owner = owner;
  }
  
  public void itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == 1) {
      this.owner.productCombo.setSelectedIndex(0);
      this.owner.productCombo.setEnabled(false);
      this.owner.serviceCombo.setSelectedIndex(0);
      this.owner.serviceCombo.setEnabled(false);
    }
  }
}
