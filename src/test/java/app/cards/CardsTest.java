/*
 * Tests card brands saved through CardDao and the payment plans CardPlanBuilder.buildPlans makes
 * from a brand, on the TestDatabase database. novaBandeira saves a brand with fixed rates under a
 * unique name and returns its id, so each expected fee and date follows from those rates. Money
 * values are in hundredths, so 10000 is 100,00.
 */
package app.cards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.database.TestDatabase;
import app.payment.Payment2;
import uteis.DecimalNumber;
import uteis.Money;

/**
 * Card payments: a brand saved as the card settings do, and the installment plans PaymentPanel
 * builds from it for credit and debit.
 */
class CardsTest {

    @BeforeAll
    static void banco() throws Exception {
        TestDatabase.start();
    }

    private static DecimalNumber taxa(String s) {
        // Building the rate from a decimal string keeps 4.5 exact, which the compareTo checks
        // below depend on.
        return new DecimalNumber(new BigDecimal(s));
    }

    /** Credit 3%, credit in installments 4.5%, debit 2%; passed on in 30 days (credit) and 1 day (debit). */
    private static int novaBandeira(String nome) {
        // save returns a positive id on success; the id is then looked up again by name to confirm
        // the brand can be found that way.
        assertTrue(CardDao.save(new CardBrandFees(-1, nome, taxa("3"), taxa("4.5"), taxa("2"), 30, 1, 6)) > 0);
        int id = CardDao.findIdByName(nome);
        assertTrue(id > 0);
        return id;
    }

    private static Date diasDepois(Date d, int dias) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // Calendar rolls the month and year over, so the expected dates stay right across month
        // ends.
        cal.add(Calendar.DAY_OF_MONTH, dias);
        return cal.getTime();
    }

    @Test
    void creditoParceladoDivideOValorComAsTaxasDaBandeira() {
        int bandeira = novaBandeira("Bandeira " + System.nanoTime());
        Date venda = new Date();
        Vector planos = CardPlanBuilder.buildPlans(1, new Money(10000L), bandeira, 3, true, venda);

        assertEquals(3, planos.size());
        Money soma = new Money(0L);
        for (int i = 0; i < 3; i++) {
            Payment2 p = (Payment2) planos.get(i);
            assertEquals(2, p.getEffectiveMethodId());
            assertEquals(i + 1, p.getInstallment());
            assertEquals(3, p.getInstallmentCount());
            // 10000 split in 3 leaves one hundredth over, and it goes to the first installment:
            // 3334 + 3333 + 3333 = 10000.
            assertEquals(new Money(i == 0 ? 3334L : 3333L), p.getValue());
            assertEquals(0, new BigDecimal("4.5").compareTo(p.getFeePercent().getValue()));
            // 4.5% of an installment, 3333 or 3334, rounds to 150 in each case.
            assertEquals(new Money(150L), p.getFeeValue());
            assertEquals(bandeira, p.getBrandId());
            soma.add(p.getValue());
        }
        assertEquals(new Money(10000L), soma);
        assertEquals(new Money(3334L), ((Payment2) planos.get(0)).getValue());
        // The second installment is passed on 60 days after the sale, two 30-day periods.
        assertEquals(diasDepois(venda, 60).getTime(), ((Payment2) planos.get(1)).getRepassDate().getTime());
    }

    @Test
    void debitoEUmaParcelaECreditoAVistaUsaATaxaSimples() {
        int bandeira = novaBandeira("Bandeira " + System.nanoTime());
        Date venda = new Date();

        // With credit false, a request for 3 installments still yields one debit payment for the
        // whole value.
        Vector debito = CardPlanBuilder.buildPlans(1, new Money(5000L), bandeira, 3, false, venda);
        assertEquals(1, debito.size());
        Payment2 d = (Payment2) debito.get(0);
        assertEquals(3, d.getEffectiveMethodId());
        assertEquals(1, d.getInstallmentCount());
        assertEquals(new Money(5000L), d.getValue());
        // 2% of 5000 is 100; the debit is due on the sale date and passed on one day later.
        assertEquals(new Money(100L), d.getFeeValue());
        assertEquals(venda.getTime(), d.getDueDate().getTime());
        assertEquals(diasDepois(venda, 1).getTime(), d.getRepassDate().getTime());

        Payment2 avista = (Payment2) CardPlanBuilder.buildPlans(1, new Money(5000L), bandeira, 1, true, venda).get(0);
        // A single credit installment uses the plain 3% rate: 3% of 5000 is 150.
        assertEquals(new Money(150L), avista.getFeeValue());

        // a brand not found: no fee and no pass-on date
        Payment2 semBandeira = (Payment2) CardPlanBuilder.buildPlans(1, new Money(5000L), -5, 2, true, venda).get(0);
        assertEquals(new Money(0L), semBandeira.getFeeValue());
        assertNull(semBandeira.getRepassDate());
    }

    @Test
    void bandeiraSemNomeRecusadaEExcluidaVoltaNoMesmoRegistro() {
        // A blank name is refused with -1.
        assertEquals(-1, CardDao.save(new CardBrandFees(-1, "  ", taxa("3"), null, null, -1, -1, 1)));

        String nome = "Bandeira " + System.nanoTime();
        int id = novaBandeira(nome);
        assertTrue(CardDao.markDeleted(id) > 0);
        assertEquals(-1, CardDao.findIdByName(nome));
        assertTrue(!CardDao.listActiveNames().contains(nome));

        // Saving the deleted brand's name again reactivates the same row instead of creating a new
        // id.
        assertTrue(CardDao.save(new CardBrandFees(-1, nome, taxa("3"), null, null, -1, -1, 1)) > 0);
        assertEquals(id, CardDao.findIdByName(nome));
        assertTrue(CardDao.findById(id).isActive());
    }
}
