package commission;

import uteis.Money;

/**
 * What one professional received in one processing run: commissions and adjustments less vales.
 */
public class ProfessionalPayment {

   private int id;
   private String name;
   private Money paidAmount;

   public ProfessionalPayment(int id, String name, Money paidAmount) {
      this.id = id;
      this.name = name;
      // The Money is stored as given, so add or subtract on that object elsewhere changes what
      // this payment reports.
      this.paidAmount = paidAmount;
   }

   public int getId() {
      return id;
   }

   public String getName() {
      return name;
   }

   public Money getPaidAmount() {
      return paidAmount;
   }
}
