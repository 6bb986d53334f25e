/*
 * When the credit term combo changes, shows the credit settlement label and the days panel only
 * for index 1. It then revalidates the form and fires the redimensionou property change.
 */
package app.cards;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class VisibilityToggleListener
  implements ItemListener
{
  final CardPanel form;
  
  VisibilityToggleListener(CardPanel form)
  {
    this.form = form;
  }
  
  @Override
  public void itemStateChanged(ItemEvent e)
  {
    // Deselection (2) is ignored so that each change is handled once.
    if (e.getStateChange() == 2) {
      return;
    }
    this.form.creditSettlementLabel.setVisible(this.form.creditTermCombo.getSelectedIndex() == 1);
    this.form.creditDaysPanel.setVisible(this.form.creditTermCombo.getSelectedIndex() == 1);
    this.form.revalidate();
    this.form.firePropertyChange("redimensionou", false, true);
  }
}
