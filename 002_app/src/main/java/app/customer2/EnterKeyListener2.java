package app.customer2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter or Space confirm the selected row, like Ok; with no selection, the key goes to the table
 * as usual.
 */
class EnterKeyListener2 extends KeyAdapter {
  final ProfessionalPickerDialog modal;

  EnterKeyListener2(ProfessionalPickerDialog modal) {
    this.modal = modal;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE)) {
      // Verifica se o usuário selecionou uma linha.
      if (modal.table.getTable().getSelectedRow() < 0) {
        return;
      }

      // consome o evento para que o JTable não o processe
      e.consume();
      modal.dispose();
    }
  }
}
