/*
 * Handles Ok in a TablePickerDialog. With no selected row it shows a hint and keeps the dialog
 * open. Otherwise it disposes the dialog and, unlike Cancel, leaves the table's selection in
 * place.
 */
package app.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;

class OkButtonListener     implements ActionListener {
   final TablePickerDialog dialog;

   OkButtonListener(TablePickerDialog dialog)
   {
      this.dialog = dialog;
   }
	@Override
	public void actionPerformed(ActionEvent ae) {
		// botão Ok: confere se uma linha foi selecionada
		if (dialog.table.getTable().getSelectedRow() < 0) {
			JOptionPane.showMessageDialog(
					MainFrame.mainFrame,
					"Selecione uma linha na tabela antes de clicar em \"Ok\".",
					"Selecione uma linha",
					JOptionPane.INFORMATION_MESSAGE);
		}
		else {dialog.dispose();}
	} 
}
