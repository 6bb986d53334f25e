/*
 * Runnable that writes a fixed caption, the locale's currency symbol and the model's selected
 * total into the payment panel's total label; PaymentPanel queues it on the event thread.
 */
package commission;

import java.text.DecimalFormatSymbols;

class TotalLabelUpdater2 implements Runnable {

   final PaymentPanel panel;

   TotalLabelUpdater2(PaymentPanel panel) {
      this.panel = panel;
   }

   public void run() {
      DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
      panel.totalLabel.setText("Total Selecionado:  "
              + dfs.getCurrencySymbol()
              + " " + panel.model.totalSelected());
   }

}
