/*
 * Handles Ok in the balance dialog. It checks that a reason and a non-zero amount were entered,
 * applies the sign chosen in the operation box, inserts the adjustment, and on success marks the
 * dialog saved and closes it. Each failed check shows a message and focuses the field at fault,
 * leaving the dialog open.
 */
package app.adjustments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import uteis.Money;

class BalanceSaveAction implements ActionListener {

   final int professionalId;
   final BalanceAdjustDialog dialog;

   BalanceSaveAction(BalanceAdjustDialog dialog, int professionalId) {
      this.dialog = dialog;
      this.professionalId = professionalId;
   }

   public void actionPerformed(ActionEvent event) {
      // The reason is trimmed, so whitespace alone counts as empty; the same trimmed text is what
      // gets stored.
      if (this.dialog.reasonField.getText().trim().length() == 0) {
         JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o motivo do ajuste.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
         this.dialog.reasonField.requestFocus();
      } else {
         Money value = new Money(this.dialog.valueField.getText());
         if (value.isZero()) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o valor do ajuste.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            this.dialog.valueField.requestFocus();
         } else {
            // Index 1 is "Subtrair", so an entered 50,00 is stored as -50,00.
            if (this.dialog.operationBox.getSelectedIndex() == 1) {
               value = value.negate();
            }

            // insertAdjustment returns the new id or -1, so any positive result means the row was
            // written; on failure saved stays false and the dialog stays open.
            if (CommissionAdjustmentDao.insertAdjustment(this.professionalId, this.dialog.reasonField.getText().trim(), value) > 0) {
               this.dialog.saved = true;
               this.dialog.close();
            } else {
               JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível inserir o ajuste no banco de dados.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            }
         }
      }

   }
}
