/*
 * Action that calls newCard on its CardPanel when triggered.
 */
package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetAction
  implements ActionListener
{
  final CardPanel form;
  
  ResetAction(CardPanel form)
  {
    this.form = form;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.form.newCard();
  }
}
