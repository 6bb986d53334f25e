/*
 * Listens for the mouse on the title area of a MainMenu. The owner's menu bar and tabs are
 * repainted whenever the pointer enters or leaves. A left double-click toggles full screen, but
 * only while the main frame is undecorated.
 */
package app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class TitleBarListener extends MouseAdapter {

    final MainMenu owner;

    TitleBarListener(MainMenu owner1) {
        owner = owner1;
    }

    @Override
    public void mouseExited(MouseEvent e) {
        super.mouseExited(e);
        owner.menuBar.repaint();
        owner.tabs.repaint();
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        super.mouseEntered(e);
        owner.menuBar.repaint();
        owner.tabs.repaint();
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (MainFrame.mainFrame.isUndecorated() && e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
            owner.toggleFullScreen();
        }
    }

}
