/*
 * Mouse handler for the commission editor's table: a left double press personalizes the selected
 * cells, and a right press shows the customize popup menu at the pointer.
 */
package commission;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class TableMouseListener extends MouseAdapter {

   CustomizePopupMenu popupMenu;
   final CommissionEditorPanel panel;

   TableMouseListener(CommissionEditorPanel panel) {
      super();
      this.panel = panel;
      popupMenu = new CustomizePopupMenu(panel);
   }

   public void mouseClicked(MouseEvent e) {

   }

   public void mousePressed(MouseEvent e) {
      if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() > 1) {
         panel.personalizeSelected();
      }
      else if (SwingUtilities.isRightMouseButton(e)) {
         e.consume();
         int r = panel.table.rowAtPoint(e.getPoint());
         int c = panel.table.columnAtPoint(e.getPoint());
         // A right press outside the current selection selects just the cell under the pointer; a
         // press inside keeps a multi-cell selection for the menu.
         if (!panel.table.isCellSelected(r, c)) {
            panel.table.setRowSelectionInterval(r, r);
            panel.table.setColumnSelectionInterval(c, c);
         }
         popupMenu.showAt(e.getX(), e.getY());

      }
   }

}
