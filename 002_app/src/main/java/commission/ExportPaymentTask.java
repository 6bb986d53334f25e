/*
 * Runnable that exports the payments tab's table through ExcelExport, titled with the selected
 * payment date entry and using the total label's text as footer. With no entry selected it shows
 * an information message that there are no payments to export.
 */
package commission;

import javax.swing.JOptionPane;

import app.swing.MessageDialogs;
import app.excel.ExcelExport;

class ExportPaymentTask implements Runnable {

   final PaymentsPanel tab;

   ExportPaymentTask(PaymentsPanel tab) {
      this.tab = tab;
   }

   public void run() {
      if (tab.dateCombo.getSelectedEntry() != null) {
         ExcelExport.exportTableWithFooter(tab.table,
                 "Pagamento Realizado em " + tab.dateCombo.getSelectedEntry(),
                 tab.totalLabel.getText());
      }
      else {
         MessageDialogs.showMessage(
                 app.MainFrame.mainFrame,
                 "Não há pagamentos para exportar.",
                 "Mensagem",
                 JOptionPane.INFORMATION_MESSAGE);
      }
   }

}
