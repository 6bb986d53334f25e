/*
 * Responds to its action by closing the currently selected tab of MainFrame, whatever panel the
 * listener was built with.
 */
package app.catalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.MainFrame;

class HelpActionListener implements ActionListener {
    final ItemEditPanel panel;
    HelpActionListener(ItemEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.closeSelectedTab();
    }
}
