/*
 * Supplies the register choices for the payment dialog's lookup combo. Each register summary from
 * CashRegister becomes a NamedItem keyed by the register id and labelled with its opening
 * date-time and closing-user text.
 */
package commission;

import app.cashier.CashRegister;
import app.cashier.CashRegisterSummary;
import java.util.Date;
import java.util.Vector;
import app.items.ItemProvider;
import app.items.NamedItem;
import uteis.Uteis;

class CashListProvider implements ItemProvider {
   final PaymentDialog paymentDialog;

   CashListProvider(PaymentDialog paymentDialog) {
      this.paymentDialog = paymentDialog;
   }

   @Override
   public Vector getItems() {
      Vector vector = CashRegister.listRegisters(false, false);
      // When there are no registers, this returns null instead of an empty Vector.
      if (vector != null && vector.size() != 0) {
         Vector vector2 = new Vector();

         for(int i = 0; i < vector.size(); ++i) {
            CashRegisterSummary caixaSum = (CashRegisterSummary)vector.get(i);
            String s = Uteis.formatDateTimeMedium((Date)caixaSum.getOpenedAt()) + " - " + caixaSum.getCloseUserIdText();
            vector2.add(new NamedItem(caixaSum.getId(), s));
         }

         return vector2;
      } else {
         return null;
      }
   }

   @Override
   public NamedItem findItem(String string) {
      // Lookup by typed text is not supported here; every call yields null.
      return null;
   }
}
