package app.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import app.database.TestDatabase;
import uteis.DecimalNumber;
import uteis.Money;

/**
 * Stock movements saved through StockMovementDao as StockMovementDialog and AdjustmentDialog save
 * them, and the product balance worked out from them. Quantities are Money (cents = units x 100).
 */
class StockTest {

    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start();
    }

    private static int newProduct() {
        // false marks a product rather than a service; the nanoTime name keeps each product
        // distinct.
        CatalogItem item = new CatalogItem(false, -1, "Shampoo " + System.nanoTime(), null, true, -1, new DecimalNumber(0), new Money(3000L),
                0, 0, 0, true, new Money(0L), 10, false, null, 0, -1, -1);
        int id = CatalogDao.insert(false, item);
        assertTrue(id > 0);
        return id;
    }

    /**
     * Offsets are days from now, so the movements are dated in the order the tests save them.
     */
    private static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return c.getTime();
    }

    /**
     * Quantities are Money, so one unit is 100.
     */
    private static Money units(int n) {
        return new Money(n * 100L);
    }

    @Test
    void entradaESaidaDeEstoque() {
        int product = newProduct();
        // (+) Compra: 10 at 2.00; the dialog asks a unit cost for entries
        assertTrue(StockMovementDao.insertMovement(new StockMovement(product, 1, day(-2), units(10), new DecimalNumber(2), -1, "NF 1", "")) > 0);
        // (-) Perda: the dialog negates the quantity of an exit and asks no cost
        assertTrue(StockMovementDao.insertMovement(new StockMovement(product, 6, day(-1), units(3).negate(), null, -1, null, "quebrou")) > 0);

        StockBalance balance = StockMovementDao.getLatestMovementSummary(product);
        // 10 - 3 = 7 units; the exit leaves the average at 2,00, so the total is 7 x 2,00 = 14,00.
        assertEquals(units(7), balance.getQuantity());
        assertEquals(new DecimalNumber(2), balance.getAverageUnitCost());
        assertEquals(new DecimalNumber(14), balance.getTotalCost());
        assertEquals(2, StockMovementDao.loadMovements(product).size());
    }

    /** Alterar on a stored exit (DeleteMovementCell opens the dialog with it): the form gives back the same -3 units. */
    @Test
    void saidaAlteradaVoltaComAMesmaQuantidade() {
        int product = newProduct();
        StockMovementDao.insertMovement(new StockMovement(product, 1, day(-2), units(10), new DecimalNumber(2), -1, null, ""));
        StockMovementDao.insertMovement(new StockMovement(product, 6, day(-1), units(3).negate(), null, -1, null, "quebrou"));
        // Index 1 is the second movement saved, the exit.
        StockMovement saida = (StockMovement) StockMovementDao.loadMovements(product).get(1);
        StockMovementDialog dialog = new StockMovementDialog(saida);
        try {
            StockMovement alterada = dialog.buildMovement(false);
            assertNotNull(alterada);
            // The stored quantity is already negative; the form must not negate it again.
            assertEquals(units(3).negate(), alterada.getQuantity());
        } finally {
            // Closed in finally so a failed assertion leaves no dialog open.
            dialog.closeDialog();
        }
    }

    /**
     * Entries move the average cost (10 at 2.00 + 10 at 4.00 = 20 at 3.00), exits go out at the
     * average, an adjustment replaces the balance outright, and a movement without product is
     * refused.
     */
    @Test
    void custoMedioEAjusteDeSaldo() {
        int product = newProduct();
        StockMovementDao.insertMovement(new StockMovement(product, 1, day(-5), units(10), new DecimalNumber(2), -1, null, ""));
        StockMovementDao.insertMovement(new StockMovement(product, 1, day(-4), units(10), new DecimalNumber(4), -1, null, ""));
        StockBalance balance = StockMovementDao.getLatestMovementSummary(product);
        assertEquals(units(20), balance.getQuantity());
        // (10 x 2,00 + 10 x 4,00) / 20 = 3,00.
        assertEquals(new DecimalNumber(3), balance.getAverageUnitCost());

        StockMovementDao.insertMovement(new StockMovement(product, 7, day(-3), units(5).negate(), null, -1, null, "uso interno"));
        balance = StockMovementDao.getLatestMovementSummary(product);
        assertEquals(units(15), balance.getQuantity());
        // 20 - 5 = 15 units at the 3,00 average = 45,00.
        assertEquals(new DecimalNumber(45), balance.getTotalCost());

        // counted stock: 4 units at 5.00 (AdjustmentDialog, type -100)
        assertTrue(StockMovementDao.insertMovement(new StockMovement(product, -100, day(-2), units(4), new DecimalNumber(5), -1, null, "inventario")) > 0);
        StockMovementDao.insertMovement(new StockMovement(product, 6, day(-1), units(1).negate(), null, -1, null, ""));
        balance = StockMovementDao.getLatestMovementSummary(product);
        assertEquals(units(3), balance.getQuantity());
        assertEquals(new DecimalNumber(5), balance.getAverageUnitCost());
        assertEquals(new DecimalNumber(15), balance.getTotalCost());

        // Product -1 is refused with -1.
        assertEquals(-1, StockMovementDao.insertMovement(new StockMovement(-1, 1, day(0), units(1), new DecimalNumber(1), -1, null, "")));
    }
}
