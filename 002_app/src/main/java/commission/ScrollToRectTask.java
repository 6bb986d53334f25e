/*
 * Runnable that scrolls the editor's current, rebuilt table back to a rectangle saved before the
 * rebuild, so personalizeSelected leaves the view where it was.
 */
package commission;

import java.awt.Rectangle;

class ScrollToRectTask implements Runnable {

   final Rectangle visibleRect;
   final CommissionEditorPanel panel;

   ScrollToRectTask(CommissionEditorPanel panel, Rectangle visibleRect) {
      this.panel = panel;
      this.visibleRect = visibleRect;
   }

   public void run() {
      panel.table.scrollRectToVisible(visibleRect);
   }

}
