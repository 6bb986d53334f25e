/*
 * Any mouse press on the component it listens to calls Updater.showUpdateMessage(true).
 */
package app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SecondaryPressListener extends MouseAdapter {

    final MainMenu menu;

    SecondaryPressListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        Updater.showUpdateMessage(true);
    }
}
