/*
 * Tests cheques received through PaymentSession.saveChanges on the TestDatabase database.
 * recebeCheque opens a sale for a new client and pays it wholly with one term ChequeItem; the
 * tests then read the cheque back through ChequeDao and PaymentDao. They cover listing as active,
 * editing, trading a cheque for cash in the same register, a returned cheque that paid two sales
 * being paid again in cash, and annulling with the sale. Money is in hundredths, and names carry
 * System.nanoTime so each test's rows stay apart.
 */
package app.cheque;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.MainFrame;
import app.cashier.CashDrawerReport;
import app.cashier.CashRegister;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.database.TestDatabase;
import app.payment.AmountEntry;
import app.payment.DebtSelection;
import app.payment.Payment2;
import app.payment.PaymentBatch2;
import app.payment.PaymentDao;
import app.payment.PaymentSession;
import app.payment.TipDao;
import app.sales.SaleRepository;
import app.sales.SalesTest;
import uteis.Money;

/**
 * Cheques received in a sale's payment (the cheque dialog's items saved with the batch), listed
 * as active, edited as the cheque edit panel does, and cancelled with their sale.
 */
class ChequesTest {
    /**
     * One day in milliseconds, used to set due dates some days ahead.
     */
    private static final long DIA = 24L * 60 * 60 * 1000;

    @BeforeAll
    static void banco() throws Exception {
        TestDatabase.start();
    }

    private static boolean ativo(Vector cheques, int id) {
        // True when any element is a Cheque with that id; every element is cast, so the vector
        // must hold only Cheque objects.
        return cheques.stream().anyMatch(c -> ((Cheque) c).getId() == id);
    }

    /** A term cheque paying the whole sale, as PaymentPanel builds it and VendaCloseTask saves it; returns {cheque id, sale id, client id}. */
    private static int[] recebeCheque(long valor) {
        String nome = "Cliente Cheque " + System.nanoTime();
        int cliente = SalesTest.novoCliente(nome);
        int saleId = SalesTest.abreVenda(nome, SalesTest.novoServico(valor));
        // ChequeOkListener: the row's "Nro do Cheque" and "Emitente" fields
        ChequeItem recebido = new ChequeItem(new Money(valor), new Timestamp(System.currentTimeMillis() + 10 * DIA), -1,
                "850123", "Emitente " + nome, null, 1);
        Vector aPrazo = new Vector();
        aPrazo.add(recebido);
        // The term cheque list is the batch's last argument; the other amounts are zero, so the
        // cheque alone pays the sale.
        PaymentBatch2 lote = new PaymentBatch2(new Money(0L), new Money(0L), new Vector(), new Vector(), new Money(0L), null, aPrazo);
        PaymentSession sessao = new PaymentSession(lote, new Money(valor), new Money(0L), new Money(0L), new Vector(), null);
        // The payment goes to the register that holds the sale, which is why the cheque later
        // appears in that register's list.
        assertTrue(sessao.saveChanges(SaleRepository.findSale(saleId).getCashRegisterId(), saleId, cliente));
        assertTrue(recebido.getId() > 0);
        return new int[]{recebido.getId(), saleId, cliente};
    }

    @Test
    void chequeRecebidoNaVendaFicaAtivoNoCaixaComOCliente() {
        int[] r = recebeCheque(12000L);
        Cheque c = ChequeDao.findById(r[0]);
        assertEquals(new Money(12000L), c.getValor());
        assertEquals(r[2], c.getClienteId());
        assertEquals("850123", c.getChequeNumber());
        assertTrue(c.getIssuer().startsWith("Emitente Cliente Cheque "));
        // A freshly received cheque is neither in cash nor cancelled, and it appears both in the
        // active list and in its register's list.
        assertFalse(c.isInCash());
        assertFalse(c.isCancelled());
        assertTrue(ativo(ChequeDao.listActive(), r[0]));
        assertTrue(ativo(ChequeDao.listByCashRegister(c.getCaixaId()), r[0]));
        Vector pagamentos = PaymentDao.listByCheque(r[0]);
        assertEquals(1, pagamentos.size());
        assertEquals(5, ((Payment2) pagamentos.get(0)).getEffectiveMethodId());
        assertEquals(r[1], ((Payment2) pagamentos.get(0)).getSaleId());
    }

    @Test
    void editarChequeGuardaAsMudancasSemAnularEAcertaOVencimentoDoPagamento() {
        int[] r = recebeCheque(5000L);
        Cheque c = ChequeDao.findById(r[0]);
        Timestamp novoVencimento = new Timestamp(System.currentTimeMillis() + 40 * DIA);
        c.setDataVencimento(novoVencimento);
        c.setChequeNumber("000123");
        c.setNote("trocado o vencimento");
        c.setCreatedById(MainFrame.userId);
        // update returns the number of rows changed, one here.
        assertEquals(1, ChequeDao.update(c));

        Cheque lido = ChequeDao.findById(r[0]);
        assertFalse(lido.isCancelled());
        assertEquals("000123", lido.getChequeNumber());
        assertEquals("trocado o vencimento", lido.getNote());
        assertEquals(new Money(5000L), lido.getValor());
        assertEquals(r[2], lido.getClienteId());
        assertTrue(ativo(ChequeDao.listActive(), r[0]));
        // Changing the cheque's due date also moves the due date of the payment linked to it.
        assertEquals(novoVencimento, ((Payment2) PaymentDao.listByCheque(r[0]).get(0)).getDueDate());
    }

    /** Negociar Cheques in the same register: the cheque leaves the drawer and its value comes in as cash. */
    @Test
    void chequeNegociadoSaiDaGavetaEODinheiroEntra() {
        int[] r = recebeCheque(6000L);
        Cheque c = ChequeDao.findById(r[0]);
        CashDrawerReport antes = CashRegister.buildSummary(c.getCaixaId());
        Vector negociado = new Vector();
        negociado.add(c);
        PaymentBatch2 lote = new PaymentBatch2(new Money(0L), new Money(6000L), new Vector(), new Vector(), new Money(0L), null, null);
        // The DebtSelection's third argument holds the cheques being traded, and the batch's 60,00
        // in cash is their value.
        PaymentSession sessao = new PaymentSession(lote, new Money(0L), new Money(0L), new Money(0L), new Vector(),
                new DebtSelection(r[2], null, negociado));
        // Sale id -1 ties the payment to no sale.
        assertTrue(sessao.saveChanges(c.getCaixaId(), -1, r[2]));

        CashDrawerReport depois = CashRegister.buildSummary(c.getCaixaId());
        // Comparing summaries taken before and after, the term-cheque balance drops by 60,00 and
        // the cash balance rises by the same amount.
        assertEquals(antes.getTermChequeBalance().minus(new Money(6000L)), depois.getTermChequeBalance());
        assertEquals(antes.getCashBalance().plus(new Money(6000L)), depois.getCashBalance());
    }

    /**
     * A cheque that paid the fiados of two sales comes back (Devolvido) and is paid in cash, 90,00
     * for 80,00 with a 3,00 tip and 7,00 change: the change and the tip are recorded once.
     */
    @Test
    void chequeDevolvidoDeDuasVendasPagoDeNovoGuardaTrocoEGorjetaUmaVez() {
        String nome = "Cliente Devolvido " + System.nanoTime();
        int cliente = SalesTest.novoCliente(nome);
        int[] vendas = new int[2];
        for (int i = 0; i < 2; i++) {
            vendas[i] = SalesTest.abreVenda(nome, SalesTest.novoServico(4000L));
            // Each sale is left wholly on fiado, 40,00, and then closed, so both become debts of
            // the client.
            PaymentBatch2 fiado = new PaymentBatch2(new Money(0L), new Money(0L), new Vector(), new Vector(), new Money(4000L), null, null);
            assertTrue(new PaymentSession(fiado, new Money(4000L), new Money(0L), new Money(0L), new Vector(), null).saveChanges(SalesTest.caixaAberto(), vendas[i], cliente));
            assertTrue(SaleRepository.closeSale(vendas[i], cliente, new Money(4000L), new Money(4000L)));
        }
        // DebtDialog: both fiados paid with one term cheque of 80,00
        ChequeItem recebido = new ChequeItem(new Money(8000L), new Timestamp(System.currentTimeMillis() + 10 * DIA), -1, "850777", "Emitente " + nome, null, 1);
        Vector aPrazo = new Vector();
        aPrazo.add(recebido);
        PaymentBatch2 lote = new PaymentBatch2(new Money(0L), new Money(0L), new Vector(), new Vector(), new Money(0L), null, aPrazo);
        assertTrue(new PaymentSession(lote, new Money(0L), new Money(0L), new Money(0L), new Vector(),
                new DebtSelection(cliente, PaymentDao.listDebtsByClientAll(cliente, false), null)).saveChanges(SalesTest.caixaAberto(), -1, cliente));
        // One cheque paying two debts leaves two payment rows linked to it.
        assertEquals(2, PaymentDao.listByCheque(recebido.getId()).size());

        Cheque devolvido = ChequeDao.findById(recebido.getId());
        // Marked returned and saved, the cheque is then passed as the debt being paid through
        // listByClient.
        devolvido.setReturned(true);
        assertEquals(1, ChequeDao.update(devolvido));
        Vector gorjeta = new Vector();
        gorjeta.add(new AmountEntry(DaoCliProf.insert(false, new Professional(true, "Prof " + nome)), new Money(300L)));
        PaymentBatch2 dinheiro = new PaymentBatch2(new Money(0L), new Money(9000L), new Vector(), new Vector(), new Money(0L), null, null);
        // OK on an error message, if one shows
        Timer ok = new Timer(200, e -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()).forEach(w -> w.setVisible(false)));
        ok.start();
        try {
            // Cash 90,00 against 80,00 owed, with 7,00 change and a 3,00 tip: 80 + 7 + 3 = 90.
            assertTrue(new PaymentSession(dinheiro, new Money(0L), new Money(700L), new Money(0L), gorjeta,
                    new DebtSelection(cliente, null, ChequeDao.listByClient(cliente, false))).saveChanges(SalesTest.caixaAberto(), -1, cliente));
        } finally {
            ok.stop();
        }
        // Change and tip may be split across the two sales, so the sums over both must come to
        // exactly 7,00 and 3,00, recorded once.
        assertEquals(new Money(700L), PaymentDao.sumChangeByVenda(vendas[0]).plus(PaymentDao.sumChangeByVenda(vendas[1])));
        assertEquals(new Money(300L), TipDao.sumTipsForSale(vendas[0]).plus(TipDao.sumTipsForSale(vendas[1])));
    }

    @Test
    void chequeDaVendaCanceladaSaiDosAtivos() {
        int[] r = recebeCheque(7000L);
        // annulAll cancels the cheques of the given sale, which takes them out of both the active
        // list and the register's list.
        assertTrue(ChequeDao.annulAll(r[1]));
        Cheque c = ChequeDao.findById(r[0]);
        assertTrue(c.isCancelled());
        assertFalse(ativo(ChequeDao.listActive(), r[0]));
        assertFalse(ativo(ChequeDao.listByCashRegister(c.getCaixaId()), r[0]));
    }
}
