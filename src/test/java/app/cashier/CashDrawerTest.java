package app.cashier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.database.TestDatabase;
import app.payment.AmountEntry;
import app.payment.PaymentBatch2;
import app.payment.PaymentDao;
import app.payment.PaymentSession;
import app.sales.SaleRepository;
import uteis.Money;

/**
 * The drawer tab: opening a register, withdrawals (sangria) and reinforcements (reforço), the
 * drawer balance and closing, through CashRegister as the tab's listeners call it.
 */
class CashDrawerTest {

    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start();
    }

    /** The tab offers "Abrir Novo Caixa" only while no register is open. */
    private static void closeOpenRegister() {
        // Tests share one database and only one register may be open, so each test first closes
        // whatever another test left open.
        int open = CashRegister.findOpenRegisterId();
        if (open > 0) {
            assertTrue(CashRegister.closeWithTotals(open) > 0);
        }
    }

    @Test
    void abreMovimentaEFechaOCaixa() {
        closeOpenRegister();
        // Amounts are in cents, so the register opens with 100,00.
        assertTrue(CashRegister.openRegisterNow(new Money(10000L)) > 0);
        int id = CashRegister.findOpenRegisterId();
        assertTrue(id > 0);
        assertTrue(CashRegister.hasOpenRegister());

        assertTrue(CashRegister.addReinforcement(id, new Money(5000L), "troco") > 0);
        assertTrue(CashRegister.addWithdrawal(id, new Money(3000L), "deposito") > 0);

        // 100 + 50 - 30
        assertEquals(new Money(12000L), CashRegister.buildSummary(id).getCashBalance());

        assertTrue(CashRegister.closeWithTotals(id) > 0);
        CashRegisterSummary closed = CashRegister.findById(id);
        assertTrue(closed.isClosed());
        // Closing stores the drawer balance as the register's money.
        assertEquals(new Money(12000L), closed.getMoney());
        assertFalse(CashRegister.hasOpenRegister());
    }

    /** Cash received for a sale enters the drawer and the change given goes out of it. */
    @Test
    void vendaEmDinheiroEntraETrocoSaiDaGaveta() {
        closeOpenRegister();
        assertTrue(CashRegister.openRegisterNow(new Money(0L)) > 0);
        int id = CashRegister.findOpenRegisterId();
        int client = DaoCliProf.insert(true, new Professional(true, "Cliente " + System.nanoTime()));
        int saleId = SaleRepository.insertSale(null);
        assertTrue(saleId > 0);
        // 100 handed over for an 80 sale, 20 given back as change (no credit left)
        PaymentBatch2 batch = new PaymentBatch2(new Money(0L), new Money(10000L), new Vector(), new Vector(), new Money(0L), null, null);
        int parent = batch.insertPayment(saleId, id, client, new Money(8000L), new Money(2000L), new Money(0L), null);
        // PaymentUpdateTask validates the parent once all is stored
        assertTrue(parent > 0 && PaymentDao.cancelParent(parent) > 0);
        assertTrue(SaleRepository.closeSale(saleId, client, new Money(8000L), new Money(10000L)));

        CashDrawerReport report = CashRegister.buildSummary(id);
        // 100 is handed over and 20 given back as change, so the drawer holds 80. Nothing counts
        // as card.
        assertEquals(new Money(8000L), report.getCashBalance());
        assertEquals(new Money(0L), report.getCreditCardBalance());
        assertTrue(CashRegister.closeWithTotals(id) > 0);
    }

    /** A tip left from the cash handed over is counted once: the payment window stores the change net of it. */
    @Test
    void gorjetaDeixadaNoPagamentoEntraUmaVezNaGaveta() {
        closeOpenRegister();
        assertTrue(CashRegister.openRegisterNow(new Money(0L)) > 0);
        int id = CashRegister.findOpenRegisterId();
        int client = DaoCliProf.insert(true, new Professional(true, "Cliente " + System.nanoTime()));
        int professional = DaoCliProf.insert(false, new Professional(true, "Prof " + System.nanoTime()));
        int saleId = SaleRepository.insertSale(null);
        // 100 handed over for an 80 sale, 20 left as tip, no change
        Vector tips = new Vector();
        tips.add(new AmountEntry(professional, new Money(2000L)));
        PaymentBatch2 batch = new PaymentBatch2(new Money(0L), new Money(10000L), new Vector(), new Vector(), new Money(0L), null, null);
        assertTrue(new PaymentSession(batch, new Money(8000L), new Money(0L), new Money(0L), tips, null).saveChanges(id, saleId, client));

        // The drawer holds 80 for the sale plus 20 of tip, which is the 100 handed over. Counting
        // the tip twice would give 120.
        assertEquals(new Money(10000L), CashRegister.buildSummary(id).getCashBalance());
        assertTrue(CashRegister.closeWithTotals(id) > 0);
    }

    /**
     * A register entered afterwards for a past day dates its movements at its opening, and a
     * closed register can be reopened only while no other is open.
     */
    @Test
    void caixaAntigoEReabertura() {
        closeOpenRegister();
        Calendar past = Calendar.getInstance();
        // The register is opened on a day well before today, yet it is entered now.
        past.add(Calendar.DATE, -400);
        assertTrue(CashRegister.openRegister(past.getTime(), new Money(2000L)) > 0);
        int oldId = CashRegister.findOpenRegisterId();
        String note = "sangria antiga " + System.nanoTime();
        assertTrue(CashRegister.addWithdrawal(oldId, new Money(700L), note) > 0);

        // The withdrawal, though entered today, is found on the register's opening day.
        Vector withdrawals = CashRegister.findWithdrawalsInPeriod(past.getTime(), past.getTime());
        boolean found = false;
        for (Object o : withdrawals) {
            // Other withdrawals may fall on that day from earlier runs, so the loop looks for this
            // note among all of them.
            found |= note.equals(((CashMovement) o).getObservacao());
        }
        assertTrue(found, "a sangria de um caixa antigo fica na data dele");
        // 20,00 opening minus 7,00 withdrawn gives 13,00.
        assertEquals(new Money(1300L), CashRegister.buildSummary(oldId).getCashBalance());
        assertTrue(CashRegister.closeWithTotals(oldId) > 0);

        assertTrue(CashRegister.openRegisterNow(new Money(0L)) > 0);
        int current = CashRegister.findOpenRegisterId();
        // Reopening is refused with -1 while another register is open.
        assertEquals(-1, CashRegister.reopenRegister(oldId));
        assertTrue(CashRegister.closeWithTotals(current) > 0);
        // Once the current register is closed, the old one reopens and becomes the open register.
        // It is closed again so later tests start with none open.
        assertTrue(CashRegister.reopenRegister(oldId) > 0);
        assertEquals(oldId, CashRegister.findOpenRegisterId());
        assertTrue(CashRegister.closeWithTotals(oldId) > 0);
    }
}
