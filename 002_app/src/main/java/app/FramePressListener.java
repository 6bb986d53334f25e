/*
 * Any mouse press on the component it listens to calls MainFrame.showTermsOfService(true).
 */
package app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FramePressListener extends MouseAdapter {

    final MainMenu menu;

    FramePressListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        MainFrame.showTermsOfService(true);
    }
}
