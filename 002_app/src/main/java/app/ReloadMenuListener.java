/*
 * Menu action that toggles full-screen mode on the owning MainMenu.
 */
package app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadMenuListener implements ActionListener {

    final MainMenu menu;

    ReloadMenuListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        menu.toggleFullScreen();
    }
}
