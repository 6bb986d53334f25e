/*
 * Forwards a button action to ItemEditPanel.deleteItem, the same call ShortcutKeyListener makes
 * when the Delete key is pressed.
 */
package app.catalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {
    final ItemEditPanel panel;
    DeleteActionListener(ItemEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.deleteItem();
    }
}
