package uteis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.AppConfig;
import app.cards.CardPlanBuilder;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import app.database.TestDatabase;
import app.payment.Payment2;

/** Rules of the program's money type, in the Brazilian locale the program sets at start (MainFrame). */
class MoneyTest {

    @BeforeAll
    static void setUp() throws Exception {
        Locale.setDefault(AppConfig.locale);
        TestDatabase.start();
    }

    @Test
    void leEFormataValoresEmReais() {
        assertEquals(123456, new Money("1.234,56").getCents());
        assertEquals(1000, new Money("R$ 10,00").getCents());
        assertEquals(-250, new Money("-2,5").getCents());
        assertTrue(new Money("1.234,56").isValid());
        for (String invalido : new String[] { "", "abc", "12,3x" }) {
            assertTrue(new Money(invalido).isInvalid(), invalido);
            assertEquals(0, new Money(invalido).getCents(), invalido);
        }
        assertEquals("1.234,56", new Money(123456).toString());
        assertEquals("1234,56", new Money(123456).toPlainString());
        assertEquals("-0,50", new Money(-50).toString());
    }

    @Test
    void parcelasDoCartaoDividemSemPerderCentavosETaxaArredonda() throws Exception {
        // credit card plan: 100,00 in 3 installments; the first takes the leftover cent, the 3% fee is rounded
        String nome = "Cartao " + System.nanoTime();
        ResultSetWrapper rs = PostgresServer.query("insert into cartoes (bandeira, bandeira_format, taxa_percentual_credito, "
                + "taxa_percentual_credito_parcelado, taxa_percentual_debito, prazo_repasse_credito, prazo_repasse_debito, flag_ativo) "
                + "values (?, ?, 2, 3, 1, 30, 1, true) returning id", nome, nome.toUpperCase());
        assertTrue(rs.next());
        int id = rs.getInt(1);
        rs.closeAll();
        Vector plans = CardPlanBuilder.buildPlans(1, new Money(10000), id, 3, true, new Date());
        long[] valores = new long[3];
        for (int i = 0; i < 3; i++) {
            Payment2 p = (Payment2) plans.get(i);
            valores[i] = p.getValue().getCents();
            assertEquals(100, p.getFeeValue().getCents()); // 3% of 33,33 = 0,9999 -> 1,00
        }
        assertEquals(3334, valores[0]);
        assertEquals(3333, valores[1]);
        assertEquals(3333, valores[2]);

        assertEquals(6666, new Money(20000).divide(3).getCents());
        assertEquals(6667, new Money(20000).divideBy(3).getCents());

        Money total = new Money(1000);
        assertSame(total, total.add(new Money(250)));
        assertSame(total, total.subtract(new Money(50)));
        assertEquals(1200, total.getCents());
        Money mais = total.plus(new Money(100));
        Money menos = total.minus(new Money(100));
        assertNotSame(total, mais);
        assertEquals(1300, mais.getCents());
        assertEquals(1100, menos.getCents());
        assertEquals(1200, total.getCents());
    }
}
