/*
 * Validates the payment dialog on Ok. It requires a Sim/Não answer and checks that a chosen
 * register holds enough cash for the payment. It then records the register id or -1 and closes the
 * dialog.
 */
package commission;

import app.MainFrame;
import app.cashier.CashRegister;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import uteis.Money;

class ConfirmPaymentListener implements ActionListener {
   final Money amount;
   final PaymentDialog dialog;

   ConfirmPaymentListener(PaymentDialog paymentDialog, Money value) {
      this.dialog = paymentDialog;
      this.amount = value;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      if (this.dialog.usedCashCombo.getSelectedIndex() == 0) {
         JOptionPane.showMessageDialog(MainFrame.mainFrame, "Informe se você usou dinheiro da gaveta do caixa \npara realizar este pagamento.", "Mensagem", 1);
         this.dialog.usedCashCombo.requestFocus();
      } else {
         // The balance check runs only for 'Sim' with a register id above 0. Example: paying
         // 150.00 from a register whose cash balance is 100.00 shows the warning and keeps the
         // dialog open.
         if (this.dialog.usedCashCombo.getSelectedIndex() == 1 && this.dialog.cashLookup.getSelectedEntry() != null && this.dialog.cashLookup.getSelectedEntry().getId() > 0) {
            Money balance = CashRegister.buildSummary(this.dialog.cashLookup.getSelectedEntry().getId()).getCashBalance();
            if (this.amount.isGreaterThan(balance)) {
               JOptionPane.showMessageDialog(MainFrame.mainFrame, " Valor insuficiente no caixa selecionado.\n Realize um reforço no caixa antes, ou marque a opção \"Não\" no campo \"Usou dinheiro da gaveta\".", "Mensagem", 1);
               return;
            }
         }

         // 'Sim' with a selected entry stores that entry's id. 'Não', or 'Sim' with nothing
         // selected, stores -1.
         this.dialog.selectedCashId = this.dialog.usedCashCombo.getSelectedIndex() == 1 && this.dialog.cashLookup.getSelectedEntry() != null ? this.dialog.cashLookup.getSelectedEntry().getId() : -1;
         this.dialog.close();
      }
   }
}
