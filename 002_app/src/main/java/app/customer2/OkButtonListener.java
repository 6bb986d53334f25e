/*
 * Ok handler for ProfessionalPickerDialog. With no table row selected it shows an information
 * message over the main frame and leaves the dialog open. Otherwise it disposes the dialog and
 * keeps the selection for the caller.
 */
package app.customer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;

class OkButtonListener implements ActionListener {
  final ProfessionalPickerDialog modal;

  OkButtonListener(ProfessionalPickerDialog modal) {
    this.modal = modal;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Verifica se o usuário selecionou uma linha.
    if ((modal.table.getTable().getSelectedRow() < 0)) {
      JOptionPane.showMessageDialog(
        MainFrame.mainFrame,
        "Selecione uma linha na tabela antes de clicar em \"Ok\".",
        "Selecione uma linha",
        JOptionPane.INFORMATION_MESSAGE);

      return;
    }

    modal.dispose();
  }
}
