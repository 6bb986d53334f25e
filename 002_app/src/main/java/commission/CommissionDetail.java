/*
 * Computes the part of a sale's card fees that falls on one sale item, together with HTML table
 * rows that explain the calculation. Each fee is its value times its rate over 100. The sum of the
 * two fees is multiplied by the proportion base divided by the sale total. The base is the given
 * value or, when none is passed, the item's price times its quantity. An instance is produced only
 * when both the fee sum and the result are positive; otherwise create returns null.
 */
package commission;

import app.sales.SaleItem;
import uteis.DecimalNumber;

public class CommissionDetail {

    private DecimalNumber value;
    private String description;

    private CommissionDetail(final DecimalNumber value, final String description) {
        this.value = value;
        this.description = description;
    }

    public static CommissionDetail create(final SaleItem item) {
        return create(item, null);
    }

    /**
     * Worked example: base 50, sale total 200, debit 100 at 2% and credit 100 at 3% give fees 2 +
     * 3 = 5, a proportion of 0.25 and a value of 1.25.
     */
    public static CommissionDetail create(final SaleItem item, DecimalNumber base) {
        if (item == null) {
            return null;
        }
        String description = "";
        String baseStr;
        // A quantity of one labels the base as unit price; any other quantity uses price times
        // quantity. Only an explicitly passed base adds its own row to the description, and that
        // row is overwritten when the item makes up the whole sale.
        if (base == null && item.getQuantity() == 1) {
            baseStr = "VU";
            base = item.getUnitPrice().toDecimalNumber();
        } else if (base == null) {
            baseStr = "Vpcc";
            base = item.getUnitPrice().multiply(item.getQuantity()).toDecimalNumber();
        } else {
            baseStr = "Vpcc";
            description = description + "<tr><td style='text-align: right;'>Vpcc (Valor para C\u00e1lculo de Comiss\u00e3o) = </td><td style='text-align: right;'>R$ " + base + "</td></tr>";
        }
        DecimalNumber debitValue = new DecimalNumber(0);
        // A fee counts only when both its value and its rate are present and positive; otherwise
        // it stays zero.
        if (item.getDebitCardValue() != null && item.getDebitCardValue().isPositive() && item.getDebitCardRate() != null && item.getDebitCardRate().isPositive()) {
            debitValue = item.getDebitCardValue().toDecimalNumber().multiply(item.getDebitCardRate()).divide2(new DecimalNumber(100));
        }
        DecimalNumber creditValue = new DecimalNumber(0);
        if (item.getCreditCardValue() != null && item.getCreditCardValue().isPositive() && item.getCreditCardRate() != null && item.getCreditCardRate().isPositive()) {
            creditValue = item.getCreditCardValue().toDecimalNumber().multiply(item.getCreditCardRate()).divide2(new DecimalNumber(100));
        }
        final DecimalNumber cardSum = creditValue.add(debitValue);
        DecimalNumber percentual = new DecimalNumber(0);
        // A sale total that is not positive leaves the proportion at zero. The value is then zero,
        // so null is returned.
        if (item.getSaleTotal().isPositive()) {
            percentual = base.divide2(item.getSaleTotal().toDecimalNumber());
        }
        final DecimalNumber value = cardSum.multiply(percentual);
        // When the proportion rounds to 1 at two decimals, the item is the entire sale and only
        // the fee sum is shown. Otherwise the description lists the total, the fees, the
        // proportion and the item's share.
        if (percentual.round(2).equals(new DecimalNumber(1))) {
            if (debitValue.isPositive() && creditValue.isPositive()) {
                description = "<tr><td style='text-align: right;'>Taxas de Cart\u00f5es = " + item.getDebitCardValue() + "*" + item.getDebitCardRate() + "% + " + item.getCreditCardValue() + "*" + item.getCreditCardRate() + "% = </td><td style='text-align: right;'>R$ " + cardSum + "</td></tr>";
            } else if (debitValue.isPositive()) {
                description = "<tr><td style='text-align: right;'>Taxas de Cart\u00f5es = " + item.getDebitCardValue() + " * " + item.getDebitCardRate() + "% = </td><td style='text-align: right;'>R$ " + cardSum + "</td></tr>";
            } else if (creditValue.isPositive()) {
                description = "<tr><td style='text-align: right;'>Taxas de Cart\u00f5es = " + item.getCreditCardValue() + " * " + item.getCreditCardRate() + "% = </td><td style='text-align: right;'>R$ " + cardSum + "</td></tr>";
            }
        } else {
            final DecimalNumber total = item.getSaleTotal().toDecimalNumber();
            description = description + "<tr><td style='text-align: right;'>VTV (Valor Total da Venda) = </td><td style='text-align: right;'>R$ " + total + "</td></tr>";
            if (debitValue.isPositive() && creditValue.isPositive()) {
                description = description + "<tr><td style='text-align: right;'>TCV (Taxas Cart\u00f5es Venda) = " + item.getDebitCardValue() + "*" + item.getDebitCardRate() + "% + " + item.getCreditCardValue() + "*" + item.getCreditCardRate() + "% = </td><td style='text-align: right;'>R$ " + cardSum + "</td></tr>";
            } else if (debitValue.isPositive()) {
                description = description + "<tr><td style='text-align: right;'>TCV (Taxas Cart\u00f5es Venda) = " + item.getDebitCardValue() + " * " + item.getDebitCardRate() + "% = </td><td style='text-align: right;'>R$ " + cardSum + "</td></tr>";
            } else if (creditValue.isPositive()) {
                description = description + "<tr><td style='text-align: right;'>TCV (Taxas Cart\u00f5es Venda) = " + item.getCreditCardValue() + " * " + item.getCreditCardRate() + "% = </td><td style='text-align: right;'>R$ " + cardSum + "</td></tr>";
            }
            // The proportion is shown multiplied by 100 as a percentage, so 0.25 appears as 25%.
            description = description + "<tr><td style='text-align: right;'>PI (Propor\u00e7\u00e3o deste Item) = " + baseStr + " / VTV = " + base + " / " + total + " = </td><td style='text-align: right;'>" + percentual.multiplyBy(100.0) + "%</td></tr>";
            description = description + "<tr><td style='text-align: right;'>TCI (Taxas Cart\u00f5es deste Item) = TCV * PI = " + cardSum + " * " + percentual.multiplyBy(100.0) + "% = </td><td style='text-align: right;'>R$ " + value + "</td></tr>";
        }
        // Callers must handle null. It is returned when there are no fees or when the item's share
        // is not positive.
        if (cardSum.isPositive() && value.isPositive()) {
            return new CommissionDetail(value, description);
        }
        return null;
    }

    public DecimalNumber getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
