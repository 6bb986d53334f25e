/*
 * Normalises the balance dialog's amount field whenever it loses focus. Text that Money accepts as
 * valid is rewritten through Money.format(false, 2), and anything else is cleared. Components that
 * are not JTextField are left alone.
 */
package app.adjustments;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import uteis.Money;

class CurrencyFocusListener extends FocusAdapter {

   final BalanceAdjustDialog dialog;

   CurrencyFocusListener(BalanceAdjustDialog dialog) {
      this.dialog = dialog;
   }

   public void focusLost(FocusEvent event) {
      Component component = event.getComponent();
      if (component instanceof JTextField) {
         JTextField field = (JTextField)component;
         if (new Money(field.getText())
        .isValid()) {
            field.setText(new Money(field.getText())
        .format(false, 2));
         } else {
            field.setText("");
         }
      }

   }
}
