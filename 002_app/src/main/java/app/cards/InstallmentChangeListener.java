/*
 * Rebuilds a payment row's installment choices when a new brand is selected in its brand combo.
 */
package app.cards;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.items.NamedItem;

class InstallmentChangeListener
  implements ItemListener
{
  final CardPaymentRow row;
  
  InstallmentChangeListener(CardPaymentRow row)
  {
    this.row = row;
  }
  
  @Override
  public void itemStateChanged(ItemEvent event)
  {
    // State change 2 is ItemEvent.DESELECTED; ignoring it means each brand switch refreshes only
    // once.
    if (event.getStateChange() == 2) {
      return;
    }
    // Null items and NamedItems with an id of zero or less are skipped, so placeholder entries
    // trigger no lookup.
    if ((event.getItem() == null) || (((event.getItem() instanceof NamedItem)) && (((NamedItem)event.getItem()).getId() <= 0))) {
      return;
    }
    this.row.updateInstallments();
  }
}
