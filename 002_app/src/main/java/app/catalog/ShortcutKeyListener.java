/*
 * Maps keyboard shortcuts on ItemEditPanel to its actions: Ctrl+F or Ctrl+L opens search, F2,
 * Insert or Ctrl+N starts a new item, Delete deletes, and Space or Enter edits the selection while
 * the list has focus.
 */
package app.catalog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ShortcutKeyListener extends KeyAdapter {
    final ItemEditPanel panel;
    ShortcutKeyListener(ItemEditPanel panel) {
        this.panel = panel;

    }

    @Override
    public void keyPressed(KeyEvent ke) {
        // Branches are tested in order and the first match wins; F1 is matched early so it does
        // nothing.
        if (ke.isControlDown()
                && (ke.getKeyCode() == KeyEvent.VK_F
                || ke.getKeyCode() == KeyEvent.VK_L)) {
            panel.openSearch();

        } else if (ke.getKeyCode() == KeyEvent.VK_F1) {
            // F1 é ignorado aqui
        } else if (ke.getKeyCode() == KeyEvent.VK_F2
                || ke.getKeyCode() == KeyEvent.VK_INSERT
                || ke.getKeyCode() == KeyEvent.VK_N && ke.isControlDown()) {
            // && binds tighter than ||, so only N needs Control; F2 and Insert work on their own.
            panel.onNew();

        } else if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
            panel.deleteItem();

        } else if ((ke.getKeyCode() == KeyEvent.VK_SPACE || ke.getKeyCode() == KeyEvent.VK_ENTER)
                && panel.itemList.hasFocus()) {

            // Edita o item selecionado
            panel.editItem(null);

        }
    }
}
