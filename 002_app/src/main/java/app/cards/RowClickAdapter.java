/*
 * On mouse press, when the form is not editable, it creates a card for itemKey if no card is
 * selected and otherwise edits with itemKey. Presses are ignored while the form is editable.
 */
package app.cards;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RowClickAdapter
  extends MouseAdapter
{
  final String itemKey;
  final CardPanel form;
  
  RowClickAdapter(CardPanel form, String itemKey)
  {
    this.form = form;
    this.itemKey = itemKey;
  }
  
  @Override
  public void mousePressed(MouseEvent event)
  {
    if (!this.form.editable) {
      if (this.form.getSelectedCard() == null) {
        this.form.createCard(this.itemKey);
      } else {
        this.form.editCard(this.itemKey);
      }
    }
  }
}
