/*
 * Button action that forwards each click to deleteCard on the CardPanel it was created with.
 */
package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteAction
  implements ActionListener
{
  final CardPanel form;
  
  DeleteAction(CardPanel form)
  {
    this.form = form;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.form.deleteCard();
  }
}
