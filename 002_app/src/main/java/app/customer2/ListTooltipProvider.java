package app.customer2;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

/**
 * Tooltip source for the customer list; shows the full text only for entries longer than 30
 * characters.
 */
class ListTooltipProvider implements ToolTipTextGenerator {
  final PersonPanel owner;

  ListTooltipProvider(PersonPanel owner) {
    this.owner = owner;
  }

  @Override
  public String getToolTipText2(Point point) {
    // locationToIndex returns -1 when the list has no entries at that point.
    int i = owner.list.locationToIndex(point);

    if (i >= 0) {
      String tooltip = owner.list.getModel().getElementAt(i) + "";
      // Only entries too long to read in the list get a tooltip.
      if (tooltip.length() > 30) {
        return tooltip;
      }
    }
    return null;
  }
}
