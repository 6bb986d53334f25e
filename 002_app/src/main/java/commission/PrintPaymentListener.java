/*
 * Action handler that prints the payments tab's table through TableHtmlPrinter, with a titled
 * header showing the selected payment date entry's name along with the total label's text. Without
 * a selected entry it shows a message that there are no payments to print.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.swing.MessageDialogs;
import app.swing.TitledPanel;
import uteis.TableHtmlPrinter;

class PrintPaymentListener implements ActionListener {

   final PaymentsPanel tab;

   PrintPaymentListener(PaymentsPanel tab) {
      this.tab = tab;
   }

   public void actionPerformed(ActionEvent e) {
      if (tab.dateCombo.getSelectedEntry() != null) {
         TableHtmlPrinter.printTable(tab.table,
                 "Pagamento Realizado",
                 new TitledPanel("Pagamento Realizado", tab.dateCombo.getSelectedEntry().getName()),
                 tab.totalLabel.getText());
      }
      else {
         MessageDialogs.showMessage(
                 app.MainFrame.mainFrame,
                 "Não há pagamentos para imprimir.",
                 "Mensagem",
                 JOptionPane.INFORMATION_MESSAGE);
      }
   }

}
