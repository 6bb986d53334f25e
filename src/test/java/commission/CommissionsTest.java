package commission;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.adjustments.CommissionAdjustmentDao;
import app.cashier.CashRegister;
import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.database.TestDatabase;
import app.payment.PaymentBatch2;
import app.payment.PaymentDao;
import app.sales.SaleItem;
import app.sales.SaleRepository;
import uteis.DecimalNumber;
import uteis.Money;

/**
 * Commissions: a professional's own rule for a service (CommissionEditorPanel), a closed sale
 * item with that professional, the balance to pay, a payment run and its undo.
 */
class CommissionsTest {

    private static int service;

    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start();
        // closedSale pays against the open register, so one must exist.
        if (!CashRegister.hasOpenRegister()) {
            assertTrue(CashRegister.openRegisterNow(new Money(0L)) > 0);
        }
        // a 100.00 service paying 10% by default
        service = CatalogDao.insert(true, new CatalogItem(true, -1, "Corte " + System.nanoTime(), null, true, -1, new DecimalNumber(0),
                new Money(10000L), 0, 0, 30, true, new Money(0L), 10, false, null, 0, 10, -1));
        assertTrue(service > 0);
    }

    private static int newProfessional() {
        int id = DaoCliProf.insert(false, new Professional(true, "Prof " + System.nanoTime()));
        assertTrue(id > 0);
        return id;
    }

    /** As the sales tab: open sale, item, payment, close, then the item's commission recomputed. */
    private static int closedSale(int professional, long cash, long fiado) {
        int client = DaoCliProf.insert(true, new Professional(true, "Cliente " + System.nanoTime()));
        // A null timestamp: the sale is not tied to a register's opening time.
        int saleId = SaleRepository.insertSale(null);
        assertTrue(saleId > 0);
        SaleItem item = new SaleItem(-1, saleId, true, service, professional, 1, true, 0, new Money(0L), new Money(0L), new Date());
        // The id is stored on the item so updateItem after closing rewrites this row.
        item.setItemId(SaleRepository.insertItem(item));
        assertTrue(item.getItemId() > 0);
        Money total = new Money(cash + fiado);
        PaymentBatch2 batch = new PaymentBatch2(new Money(0L), new Money(cash), new Vector(), new Vector(), new Money(fiado), null, null);
        int parent = batch.insertPayment(saleId, CashRegister.findOpenRegisterId(), client, total, new Money(0L), new Money(0L), null);
        assertTrue(parent > 0 && PaymentDao.cancelParent(parent) > 0);
        assertTrue(SaleRepository.closeSale(saleId, client, total, total));
        // The commission is worked out from the closed total and only counts once saved by
        // updateItem.
        item.recalculateCommission(total);
        assertTrue(SaleRepository.updateItem(item) > 0);
        return saleId;
    }

    private static ReportRow balanceOf(int professional) {
        // Balances as of today, so sales closed in this test are included.
        Vector rows = CommissionDao.listProfessionalBalances(new Date());
        assertNotNull(rows);
        for (Object o : rows) {
            if (((ReportRow) o).getIndex() == professional) {
                return (ReportRow) o;
            }
        }
        throw new AssertionError("profissional sem linha no saldo");
    }

    @Test
    void regraVendaPagamentoEDesfazer() {
        int professional = newProfessional();
        // CommissionEditorPanel: the selected cell gets 40% instead of the service's 10%
        assertTrue(CommissionDao.insertRule(true, professional, service, new CommissionValue(40, true)) > 0);
        CommissionValue rule = CommissionDao.findCommissionRule(true, service, professional);
        assertTrue(rule.isPercent());
        assertEquals(40, rule.getPercentValue());

        closedSale(professional, 10000L, 0L);
        ReportRow row = balanceOf(professional);
        // 40% of 100,00 = 40,00. ValueF is the amount a run pays: it drops to 0 after paying and
        // comes back after the undo.
        assertEquals(new Money(4000L), row.getValueA());
        assertEquals(new Money(4000L), row.getValueF());

        // PaymentPanel: pay the checked professionals up to today, not from a drawer (-1)
        Vector ids = new Vector();
        ids.add(Integer.valueOf(professional));
        // null and -1: the run is not paid from a drawer.
        assertTrue(CommissionDao.executeBatchForProfessionals(new Date(), null, ids, -1));
        assertEquals(new Money(0L), balanceOf(professional).getValueF());
        CommissionProcessing run = CommissionDao.findLastProcessing();
        Vector paid = CommissionDao.listPaidByProcessing(run.getId());
        assertEquals(1, paid.size());
        assertEquals(new Money(4000L), ((ProfessionalPayment) paid.get(0)).getPaidAmount());

        // "Desfazer último pagamento"
        assertTrue(CommissionDao.runCleanup());
        assertEquals(new Money(4000L), balanceOf(professional).getValueF());
        // The undone run is no longer the last one; none may be left.
        assertTrue(CommissionDao.findLastProcessing() == null || CommissionDao.findLastProcessing().getId() != run.getId());
    }

    /** Relatório de Comissões after Pagar Profissionais: the salary and the vale paid show as paid, not as still to process. */
    @Test
    void salarioEValePagosNoRelatorioDeComissoes() {
        int professional = newProfessional();
        // A salary of 1.000,00 and a vale of 20,00, both paid by the run below.
        assertTrue(CommissionAdjustmentDao.insertAdjustment(professional, "Salário", new Money(100000L)) > 0);
        assertTrue(CashRegister.addVoucher(CashRegister.findOpenRegisterId(), professional, new Money(2000L), "vale") > 0);
        Vector ids = new Vector();
        ids.add(Integer.valueOf(professional));
        assertTrue(CommissionDao.executeBatchForProfessionals(new Date(), null, ids, -1));

        Vector lines = CommissionDao.listStatementBetween(professional, new Date(), new Date());
        // One line for the salary and one for the vale, each fully paid, so nothing is left to
        // process.
        assertEquals(2, lines.size());
        for (Object o : lines) {
            assertEquals(new Money(0L), ((Payment) o).getTotalValue());
            assertEquals(((Payment) o).getBaseValue(), ((Payment) o).getPaidValue());
        }
    }

    /**
     * With "bloquear comissões de fiado/cheque" the commission of a sale with unpaid fiado is held
     * back: all of it, or with partial blocking only the fiado's share of the sale.
     */
    @Test
    void comissaoBloqueadaPorFiado() {
        // The flags live in the shared database, so they are saved here and restored in finally.
        CommissionFlags saved = CommissionPreferencesDao.loadPreferences();
        try {
            // The two calls differ only in the fourth flag, which turns on partial blocking.
            assertTrue(CommissionPreferencesDao.updatePreferences(new CommissionFlags(false, false, true, false, false, false, false, false)) > 0);
            int whole = newProfessional();
            closedSale(whole, 5000L, 5000L);
            ReportRow row = balanceOf(whole);
            // A 100,00 sale at 10% gives 10,00; with 50,00 fiado unpaid it is all held in ValueC.
            assertEquals(new Money(1000L), row.getValueC());
            assertEquals(new Money(0L), row.getValueF());

            assertTrue(CommissionPreferencesDao.updatePreferences(new CommissionFlags(false, false, true, true, false, false, false, false)) > 0);
            int partial = newProfessional();
            closedSale(partial, 7500L, 2500L);
            row = balanceOf(partial);
            // The fiado is 25,00 of 100,00, so 25% of the 10,00 is held (2,50) and 7,50 is
            // payable.
            assertEquals(new Money(250L), row.getValueC());
            assertEquals(new Money(750L), row.getValueF());
        } finally {
            CommissionPreferencesDao.updatePreferences(saved);
        }
    }
}
