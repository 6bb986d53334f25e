/*
 * Scroll pane for the payment table whose preferred size follows the table's minimum height and
 * the main frame's size.
 */
package commission;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class TableScrollPane2 extends JScrollPane {

   final PaymentPanel owner;

   TableScrollPane2(PaymentPanel owner, Component view) {
      super(view);
      this.owner = owner;
   }

   /**
    * Width is frame width minus 40, capped at 650; height is header height plus 3 plus the table's
    * minimum height, capped at frame height minus 320. A 1000 by 700 frame, 20-pixel header and
    * 500-pixel table give 650 by min(523, 380) = 380.
    */
   public Dimension getPreferredSize() {
      // The + 3 leaves room for the border.
      int minTableHeight = owner.model.getMinimumSize().height;
      int preferredHeight = owner.model.getTableHeader().getPreferredSize().height + 3
              + minTableHeight;
      Dimension maxSize = new Dimension(app.MainFrame.mainFrame.getSize().width
              - 40,
              app.MainFrame.mainFrame.getSize().height - 320);

      return new Dimension(Math.min(maxSize.width, 650),
              Math.min(preferredHeight, maxSize.height));
   }

}
