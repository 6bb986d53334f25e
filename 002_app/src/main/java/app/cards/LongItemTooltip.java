/*
 * Tooltip for the card list: the full text of the item under the pointer, returned only when it is
 * longer than 30 characters. Off any item, or for shorter text, it returns null.
 */
package app.cards;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class LongItemTooltip
  implements ToolTipTextGenerator
{
  final CardPanel form;
  
  LongItemTooltip(CardPanel form)
  {
    this.form = form;
  }
  
  @Override
  public String getToolTipText2(Point location)
  {
    int index = this.form.cardList.locationToIndex(location);
    if (index >= 0)
    {
      String card = "" + this.form.cardList.getModel().getElementAt(index);
      if (card.length() > 30) {
        return card;
      }
    }
    return null;
  }
}
