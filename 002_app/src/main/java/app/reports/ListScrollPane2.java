/*
 * Scroll pane for the product list whose preferred size follows the table's height and the panel's
 * free space.
 */
package app.reports;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class ListScrollPane2 extends JScrollPane {
  
  final ProductListPanel owner;
  
  ListScrollPane2(ProductListPanel owner, Component view) {
    super(view);
    this.owner = owner;
  }
  
  public Dimension getPreferredSize() {
    // Height is the table's minimum height plus the header height plus 3 pixels, capped by the
    // available height; width is the content width minus 10, capped at 1000, so content 1200 wide
    // gives 1000.
    int suggestedHeight = this.owner.table.getMinimumSize().height + this.owner.table.getTableHeader().getPreferredSize().height + 3;
    int maxWidth = this.owner.getContentPanel().getSize().width - 10;
    int maxHeight = this.owner.getAvailableHeight();
    return new Dimension(Math.min(maxWidth, 1000), Math.min(suggestedHeight, maxHeight));
  }
}
