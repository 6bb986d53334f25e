/*
 * Keyboard shortcuts for the card form: F2, Insert or Ctrl+N start a new card, and Delete deletes.
 * Space or Enter edit the card, but only while the card list has focus.
 */
package app.cards;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ShortcutKeyAdapter
  extends KeyAdapter
{
  final CardPanel form;
  
  ShortcutKeyAdapter(CardPanel form)
  {
    this.form = form;
  }
  
  @Override
  public void keyPressed(KeyEvent e)
  {
    // F1 (112) returns early and does nothing here.
    if (e.getKeyCode() == 112) {
      return;
    }
    if ((e.getKeyCode() == 113) || (e.getKeyCode() == 155) || ((e.getKeyCode() == 78) && (e.isControlDown()))) {
      this.form.newCard();
    } else if (e.getKeyCode() == 127) {
      this.form.deleteCard();
    } else if (((e.getKeyCode() == 32) || (e.getKeyCode() == 10)) && (this.form.cardList.hasFocus())) {
      this.form.editCard(null);
    }
  }
}
