/*
 * When a text field loses focus, rewrites any non-blank entry as a two-decimal Money amount and
 * empties a blank one. CardPaymentRow attaches it to its amount field.
 */
package app.cards;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import uteis.Money;

class AmountFocusAdapter
  extends FocusAdapter
{
  final CardPaymentRow row;
  
  AmountFocusAdapter(CardPaymentRow row)
  {
    this.row = row;
  }
  
  @Override
  public void focusLost(FocusEvent event)
  {
    Component component = event.getComponent();
    if ((component instanceof JTextField))
    {
      JTextField textField = (JTextField)component;
      // Text that is only whitespace counts as blank, so the field is cleared instead of being
      // parsed.
      if (textField.getText().trim().length() > 0) {
        textField.setText(new Money(textField.getText()).format(false, 2));
      } else {
        textField.setText("");
      }
    }
  }
}
