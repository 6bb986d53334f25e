package uteis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.AppConfig;

/** Rules of the program's money type, in the Brazilian locale the program sets at start (MainFrame). */
class MoneyTest {

    @BeforeAll
    static void setUp() {
        // The parsing and formatting below rely on the Brazilian separators, comma for cents and
        // dot for thousands.
        Locale.setDefault(AppConfig.locale);
    }

    @Test
    void leEFormataValoresEmReais() {
        assertEquals(123456, new Money("1.234,56").getCents());
        assertEquals(1000, new Money("R$ 10,00").getCents());
        // A single decimal digit is tens of cents: -2,5 is -2,50.
        assertEquals(-250, new Money("-2,5").getCents());
        assertTrue(new Money("1.234,56").isValid());
        // Text that does not parse gives an invalid value holding 0 cents.
        for (String invalido : new String[] { "", "abc", "12,3x" }) {
            assertTrue(new Money(invalido).isInvalid(), invalido);
            assertEquals(0, new Money(invalido).getCents(), invalido);
        }
        assertEquals("1.234,56", new Money(123456).toString());
        // toPlainString leaves out the thousands separator.
        assertEquals("1234,56", new Money(123456).toPlainString());
        assertEquals("-0,50", new Money(-50).toString());
    }

    @Test
    void divisaoESomasQueMudamOuNaoOValor() {
        // 20000 / 3 = 6666,67: divide drops the fraction and divideBy rounds it to 6667.
        assertEquals(6666, new Money(20000).divide(3).getCents());
        assertEquals(6667, new Money(20000).divideBy(3).getCents());

        Money total = new Money(1000);
        // add and subtract change this object and return it: 1000 + 250 - 50 = 1200.
        assertSame(total, total.add(new Money(250)));
        assertSame(total, total.subtract(new Money(50)));
        assertEquals(1200, total.getCents());
        // plus and minus return new objects and leave total at 1200.
        Money mais = total.plus(new Money(100));
        Money menos = total.minus(new Money(100));
        assertNotSame(total, mais);
        assertEquals(1300, mais.getCents());
        assertEquals(1100, menos.getCents());
        assertEquals(1200, total.getCents());
    }

    /** A percentage of a value (e.g. 15% commission) rounds the half cent up: 10,50 x 0,15 = 1,575 -> 1,58. */
    @Test
    void multiplicacaoArredondaMeioCentavoParaCima() {
        assertEquals(158, new Money(1050L).multiply(0.15).getCents());
    }
}
