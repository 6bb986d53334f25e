/*
 * Middle-clicking a tab header removes that tab unless its index is 0, 1 or 2.
 */
package app;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class TabMiddleClickCloser extends MouseAdapter {
    @Override
    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isMiddleMouseButton(e)) {
            // indexAtLocation returns -1 when the click misses every tab, and the index > 2 test
            // also rejects that case.
            int index = MainFrame.tabs.indexAtLocation(e.getX(), e.getY());
            // The first three tabs are fixed and cannot be closed
            if (index > 2) {
                Component component = MainFrame.tabs.getComponentAt(index);
                MainFrame.tabs.remove(component);
            }
        }
    }
}
