/*
 * When the fixed-amount field loses focus, its text is passed through Money, so the user sees a
 * uniformly formatted value before confirming.
 */
package commission;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormatSymbols;

import javax.swing.JTextField;
import uteis.Money;

class AmountFocusListener extends FocusAdapter {
   final CommissionDialog dialog;

   AmountFocusListener(CommissionDialog commissionDialog) {
      this.dialog = commissionDialog;
   }

   // Reformats the typed amount with two decimals, or clears it when only a separator was typed
   @Override
   public void focusLost(FocusEvent event) {
      Component c = event.getComponent();
      if (c instanceof JTextField) {
         JTextField field = (JTextField)c;
         // The separator comes from the default locale. A lone separator, such as ',' under a
         // comma locale, is not a parsable amount, so it is handled like an empty field.
         if (field.getText().length() != 0 && !field.getText().equals("" + DecimalFormatSymbols.getInstance().getDecimalSeparator())) {
            field.setText((new Money(field.getText())).format(false, 2));
         } else {
            field.setText("");
         }
      }

   }
}
