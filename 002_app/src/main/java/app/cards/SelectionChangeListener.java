/*
 * Reacts to a settled list selection by calling the form's selectCard and hiding all tooltips.
 * Events that are still adjusting, such as during a drag, are ignored.
 */
package app.cards;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.swing.ToolTipVini;

class SelectionChangeListener
  implements ListSelectionListener
{
  final CardPanel form;
  
  SelectionChangeListener(CardPanel form)
  {
    this.form = form;
  }
  
  @Override
  public void valueChanged(ListSelectionEvent event)
  {
    if (!event.getValueIsAdjusting())
    {
      this.form.selectCard();
      ToolTipVini.hideAll();
    }
  }
}
