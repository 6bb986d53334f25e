package commission;

import java.sql.Timestamp;

import uteis.Uteis;

/**
 * One row of processamento_comissoes: a payment run to professionals, named by its date.
 */
public class CommissionProcessing {

   private int id;
   private Timestamp date;
   private int cashRegisterId;

   public CommissionProcessing(int id, Timestamp date, int cashRegisterId) {
      this.id = id;
      this.date = date;
      this.cashRegisterId = cashRegisterId;
   }

   public int getId() {
      return id;
   }

   public Timestamp getDate() {
      return date;
   }

   public int getCashRegisterId() {
      return cashRegisterId;
   }

   /**
    * The run has no name column of its own; its date, formatted by Uteis.formatDateTimeShort, is
    * used as the name.
    */
   public String getName() {
      return Uteis.formatDateTimeShort(date);
   }
}
