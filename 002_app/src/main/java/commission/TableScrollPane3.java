/*
 * Scroll pane for the unlock dialog's table that sizes itself from that table's current rows.
 */
package commission;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class TableScrollPane3 extends JScrollPane {
   final UnlockCommissionsDialog dialog;

   TableScrollPane3(UnlockCommissionsDialog unlockDialog, Component component) {
      super(component);
      this.dialog = unlockDialog;
   }

   // Fixed width; height follows the table's rows, capped at 600
   @Override
   public Dimension getPreferredSize() {
      // Example: a 200-pixel table with a 20-pixel header gives 223. An 800-pixel table is capped
      // at 600 and scrolls.
      int height = this.dialog.table.getMinimumSize().height + this.dialog.table.getTableHeader().getPreferredSize().height + 3;
      return new Dimension(580, Math.min(height, 600));
   }
}
