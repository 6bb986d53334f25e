package app.reports;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keyboard shortcuts for the professional list.
 */
class ProfessionalShortcutKeyListener extends KeyAdapter {
  
  final ProfessionalListPanel owner;
  
  ProfessionalShortcutKeyListener(ProfessionalListPanel owner) {
    this.owner = owner;
  }
  
  public void keyPressed(KeyEvent e) {
    if ((e.isControlDown()) && ((e.getKeyCode() == KeyEvent.VK_F) || (e.getKeyCode() == KeyEvent.VK_L))) {
      this.owner.table.showFindDialog();
    } else if (e.getKeyCode() == KeyEvent.VK_F3) {
      this.owner.table.findNext();
    } else if ((e.isControlDown()) && ((e.getKeyCode() == KeyEvent.VK_P) || (e.getKeyCode() == KeyEvent.VK_I))) {
      this.owner.prepareUpdate();
    } else if ((e.getKeyCode() == KeyEvent.VK_F2) || (e.getKeyCode() == KeyEvent.VK_INSERT) || ((e.getKeyCode() == KeyEvent.VK_N) && (e.isControlDown()))) {
      this.owner.clearResultPanel();
    } else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      this.owner.deleteRecord();
    } else if (((e.getKeyCode() == KeyEvent.VK_SPACE) || (e.getKeyCode() == KeyEvent.VK_ENTER)) && (this.owner.table.hasFocus())) {
      this.owner.editRecord();
    }
  }
}
