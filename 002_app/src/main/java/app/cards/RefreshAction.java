/*
 * Action that calls editCard with a null argument on its CardPanel when triggered.
 */
package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAction
  implements ActionListener
{
  final CardPanel form;
  
  RefreshAction(CardPanel form)
  {
    this.form = form;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.form.editCard(null);
  }
}
