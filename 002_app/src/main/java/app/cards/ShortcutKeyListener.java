package app.cards;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ShortcutKeyListener extends KeyAdapter {

    final CardListPanel owner;

    ShortcutKeyListener(CardListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Ctrl+F and Ctrl+L both open the find dialog; the branches are tested in order, so the
        // first match wins.
        if (e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_F || e.getKeyCode() == KeyEvent.VK_L)) {
            owner.table.showFindDialog();
        } else if (e.getKeyCode() == KeyEvent.VK_F3) {
            owner.table.findNext();
        } else if (e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_P || e.getKeyCode() == KeyEvent.VK_I)) {
            owner.printTable();
        } else if (e.getKeyCode() == KeyEvent.VK_F2 || e.getKeyCode() == KeyEvent.VK_INSERT || (e.getKeyCode() == KeyEvent.VK_N && e.isControlDown())) {
            owner.addCard();
        } else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            owner.deleteCard();
        } else if ((e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) && owner.table.hasFocus()) {
            owner.editCard();
        }
    }
}
