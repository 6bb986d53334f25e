/*
 * Turns a card sale into Payment2 plans. Credit sales are split into one plan per installment,
 * each due a month further out. Debit sales give a single plan dated on the sale. The brand's
 * rates supply each plan's fee, and computeDueDate sets the settlement date. A missing brand or a
 * null rate is treated as a 0 rate.
 */
package app.cards;

import app.payment.Payment2;
import uteis.DecimalNumber;
import uteis.Money;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class CardPlanBuilder
{
    public CardPlanBuilder()
    {
    }

    public static Vector buildPlans(int transactionId, Money amount, int brandId, int installments, boolean isCredit, Date date)
    {
        CardBrandFees brand = CardDao.findById(brandId);
        Vector plans = new Vector();
        if(isCredit)
        {
            // Example: if 100.00 divided by 3 gives 33.33, rest is 33.33 + (100.00 - 99.99) =
            // 33.34, so the installments still sum to amount.
            Money eachInstallment = amount.divide(installments);
            // the first installment also carries the rounding remainder
            Money rest = eachInstallment.plus(amount.minus(eachInstallment.multiply(installments)));
            for(int i = 1; i <= installments; i++)
            {
                Money value = i != 1 ? eachInstallment : rest;
                // A single-installment credit sale uses the plain credit rate, and two or more use
                // the installment rate.
                DecimalNumber rate = brand != null ? installments <= 1 ? brand.getCreditRate() : brand.getCreditInstallmentRate() : new DecimalNumber(0);
                if(rate == null)
                    rate = new DecimalNumber(0);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Field 2 is Calendar.MONTH, so installment i is due i months after the sale date.
                cal.add(2, i);
                java.util.Date due = cal.getTime();
                // The fee is value × rate / 100, since rates are percentages. The transaction id
                // is stored as -transactionId - 1, for example 5 becomes -6, which keeps id 0
                // negative too.
                Payment2 plan = new Payment2(-1, -1, isCredit ? 2 : 3, value, due != null ? new Timestamp(due.getTime()) : null, brandId, -1, null, rate, value.multiply(rate).divideBy(100L), i, installments, amount, -transactionId - 1, computeDueDate(brand, date, 2, i), new Timestamp(date.getTime()));
                plans.add(plan);
            }

        } else
        {
            DecimalNumber rate = brand != null ? brand.getDebitRate() : new DecimalNumber(0);
            if(rate == null)
                rate = new DecimalNumber(0);
            // Debit is one plan for the whole amount: installment 1 of 1, due on the sale date,
            // with the fee computed from the debit rate.
            Payment2 plan = new Payment2(-1, -1, isCredit ? 2 : 3, amount, new Timestamp(date.getTime()), brandId, -1, null, rate, amount.multiply(rate).divideBy(100L), 1, 1, amount.copy(), -1, computeDueDate(brand, date, 3, 1), new Timestamp(date.getTime()));
            plans.add(plan);
        }
        return plans;
    }

    // methodId 2 is credit, 3 is debit
    private static Date computeDueDate(CardBrandFees brand, Date saleDate, int methodId, int installment)
    {
        // Returns null for a method other than 2 or 3, or when the brand is missing. With
        // settlement days of 0 or more, the date is sale + days, and each later installment adds
        // 30 days. Example: 30 days on installment 3 gives 30 + 60 = 90 days. With no settlement
        // days the fallback is the same day, installment months later.
        if(methodId != 2 && methodId != 3)
            return null;
        if(brand == null)
            return null;
        int days = -1;
        if(methodId == 2 && brand.getCreditSettlementDays() >= 0)
            days = brand.getCreditSettlementDays();
        else
        if(methodId == 3 && brand.getDebitSettlementDays() >= 0)
            days = brand.getDebitSettlementDays();
        if(days != -1)
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(saleDate);
            cal.add(5, days);
            if(installment > 1)
                cal.add(5, (installment - 1) * 30);
            return cal.getTime();
        } else
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(saleDate);
            cal.add(2, installment);
            return cal.getTime();
        }
    }
}
