/*
 * Listens for mouse drags on the title area. A left-button drag while the main frame is
 * undecorated asks the owning MainMenu to toggle full screen.
 */
package app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class TitleBarDragListener extends MouseAdapter {

    final MainMenu owner;

    TitleBarDragListener(MainMenu owner1) {
        owner = owner1;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (MainFrame.mainFrame.isUndecorated() && SwingUtilities.isLeftMouseButton(e)) {
            owner.toggleFullScreen();
        }
    }

}
