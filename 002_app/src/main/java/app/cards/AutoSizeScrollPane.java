/*
 * Scroll pane whose preferred size follows the card table of its CardListPanel. The width is the
 * content panel's width minus 10, capped at 1000. The height is the table's minimum height plus
 * the header height plus 3, capped at the panel's available height.
 */
package app.cards;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class AutoSizeScrollPane
  extends JScrollPane
{
  final CardListPanel panel;
  
  AutoSizeScrollPane(CardListPanel panel, Component component)
  {
    super(component);
    this.panel = panel;
  }
  
  @Override
  public Dimension getPreferredSize()
  {
    int rowHeight = this.panel.table.getMinimumSize().height + this.panel.table.getTableHeader().getPreferredSize().height + 3;
    return new Dimension(Math.min(this.panel.getContentPanel().getSize().width - 10, 1000), Math.min(rowHeight, this.panel.getAvailableHeight()));
  }
}
