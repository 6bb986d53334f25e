/*
 * Handles Enter in a card form component. In a text or password field it fires the form's
 * enterSave property change from false to true; in any other component it moves focus to the next
 * one.
 */
package app.cards;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class EnterKeyAdapter
  extends KeyAdapter
{
  final CardPanel form;
  final JComponent component;
  
  EnterKeyAdapter(CardPanel form, JComponent component)
  {
    this.form = form;
    this.component = component;
  }
  
  @Override
  public void keyPressed(KeyEvent event)
  {
    // Key code 10 is KeyEvent.VK_ENTER.
    if (event.getKeyCode() == 10) {
      if (((this.component instanceof JTextField)) || ((this.component instanceof JPasswordField))) {
        this.form.firePropertyChange("enterSave", false, true);
      } else {
        this.component.transferFocus();
      }
    }
  }
}
