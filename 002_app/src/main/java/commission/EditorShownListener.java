/*
 * Rebuilds the commission editor's table on every showing except the first, using the panel's
 * shown flag to skip the showing right after the constructor built it.
 */
package commission;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class EditorShownListener extends ComponentAdapter {

   final CommissionEditorPanel panel;

   EditorShownListener(CommissionEditorPanel panel) {
      super();
      this.panel = panel;
   }

   public void componentShown(ComponentEvent e) {
      if (panel.shown) {
         panel.refreshTable();
      }
      else {
         panel.shown = true;
      }
   }

}
