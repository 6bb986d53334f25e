/*
 * Holds one commission, either a whole-number percentage or a Money amount, plus descriptive
 * attributes such as label, rank, order, locked and active state. The percent flag chooses which
 * amount counts; setPercentValue and setMoney each switch the flag and clear the other amount.
 * Equality and ordering look only at the kind and the amount, never at the descriptive fields.
 */
package commission;

import java.text.DecimalFormatSymbols;

import uteis.Money;

/**
 * Raw Comparable, so compareTo casts its argument and throws ClassCastException for anything that
 * is not a CommissionValue.
 */
public class CommissionValue implements Comparable {

   private boolean percent;
   private boolean flag;
   private int percentValue;
   private Money money;

   private boolean locked;
   private int order;
   private String label;
   private int rank;
   private String description;
   private boolean active;

   public CommissionValue(boolean percent,
                          boolean flag,
                          int percentValue,
                          Money money,
                          boolean locked,
                          int order,
                          String label,
                          int rank,
                          String description,
                          boolean active) {
      this.percent = percent;
      this.flag = flag;
      this.percentValue = percentValue;
      this.money = money;
      this.locked = locked;
      this.order = order;
      this.label = label;
      this.rank = rank;
      this.description = description;
      this.active = active;
   }

   /**
    * Percent constructor; the descriptive fields keep their defaults of false, 0 and null.
    */
   public CommissionValue(int percentValue, boolean flag) {
      this.flag = flag;
      setPercentValue(percentValue);
   }

   /**
    * Money constructor; percentValue stays 0 and percent becomes false.
    */
   public CommissionValue(Money money, boolean flag) {
      this.flag = flag;
      setMoney(money);
   }

   public int getPercentValue() {
      return this.percentValue;
   }

   /**
    * Switching to percent sets money to null, so getMoney returns null afterwards.
    */
   public void setPercentValue(int percentValue) {
      this.percent = true;
      this.percentValue = percentValue;
      this.money = null;
   }

   public Money getMoney() {
      return this.money;
   }

   /**
    * Switching to money resets percentValue to 0.
    */
   public void setMoney(Money money) {
      this.percent = false;
      this.percentValue = 0;
      this.money = money;
   }

   public boolean isPercent() {
      return this.percent;
   }

   public boolean isFlag() {
      return this.flag;
   }

   public void setFlag(boolean flag) {
      this.flag = flag;
   }

   public boolean isLocked() {
      return locked;
   }

   public void setLocked(boolean locked) {
      this.locked = locked;
   }

   public int getOrder() {
      return order;
   }

   public void setOrder(int order) {
      this.order = order;
   }

   public String getLabel() {
      return label;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public int getRank() {
      return rank;
   }

   public void setRank(int rank) {
      this.rank = rank;
   }

   public String getDescription() {
      return description;
   }

   public boolean isActive() {
      return active;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   /**
    * Sets only the flag and clears neither amount, unlike setPercentValue and setMoney.
    */
   public void setPercent(boolean percent) {
      this.percent = percent;
   }

   /**
    * A percent of 10 prints as 10 %; money prints the default locale's currency symbol, a space
    * and the amount formatted with 2 decimals.
    */
   public String toString() {
      if (percent) {
         return percentValue + " %";
      }
      else {
         return DecimalFormatSymbols.getInstance().getCurrencySymbol()
                 + " " + money.format(true, 2);
      }
   }

   /**
    * Equal only when both are the same kind with the same amount; label, rank and the other fields
    * take no part, and a percent of 0 never equals a money value of zero.
    */
   public boolean equals(Object obj) {
      if (obj instanceof CommissionValue) {
         CommissionValue aux = ((CommissionValue) obj);

         if (this.percent) {
            return aux.percent == true && aux.getPercentValue()
                    == this.getPercentValue();
         }
         else {
            return aux.percent == false && aux.getMoney().equals(this.getMoney());
         }
      }
      else {
         return false;
      }
   }

   /**
    * Same-kind values compare by amount: 15 % against 10 % gives 5, and money compares by the
    * difference in cents cast to int. Mixed kinds sort percent first: a money value compared with
    * a percent returns 1, a percent compared with money returns -1.
    */
   public int compareCommission(CommissionValue commission) {
      if (commission.percent && this.isPercent()) {
         return this.getPercentValue() - commission.getPercentValue();
      }
      else if (!commission.percent && !this.isPercent()) {
         return (int) (this.getMoney().getCents() - commission.getMoney().
                 getCents());
      }
      else if (commission.percent) {
         return 1;
      }
      else {
         return -1;
      }
   }

   public int compareTo(Object commission) {
      return compareCommission(((CommissionValue) commission));
   }
}
