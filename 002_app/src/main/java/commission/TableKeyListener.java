package commission;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter on the commission grid opens the personalize dialog for the selected cells.
 */
class TableKeyListener extends KeyAdapter {

   final CommissionEditorPanel panel;

   TableKeyListener(CommissionEditorPanel panel) {
      this.panel = panel;
   }

   public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
         // Consumed so the table's own Enter action, moving to the next row, does not also run.
         e.consume();
         panel.personalizeSelected();
      }
   }
}
