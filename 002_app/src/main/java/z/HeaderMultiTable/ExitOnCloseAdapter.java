/*
 * Ends the whole program with status 0 when the window starts closing.
 */
package z.HeaderMultiTable;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitOnCloseAdapter extends WindowAdapter {

   public void windowClosing(WindowEvent e) {
      System.exit(0);
   }
}
