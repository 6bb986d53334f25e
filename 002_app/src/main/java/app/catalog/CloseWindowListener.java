/*
 * Routes the window closing event to ItemDialog.close, so the title-bar close button hides and
 * disposes the dialog.
 */
package app.catalog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowListener extends WindowAdapter {
    final ItemDialog dialog;
    CloseWindowListener(ItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.close();
    }

}
