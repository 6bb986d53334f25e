/*
 * Each test opens a fresh client and sale through the SalesTest helpers, pays or settles it, and
 * reads the result back through PaymentDao, CreditQueries and SaleRepository. paga takes the cash
 * register from the sale itself, so payments are booked in the register the sale belongs to.
 * Client names carry System.nanoTime, so lookups by client find only this run's rows in the shared
 * database.
 */
package app.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.database.TestDatabase;
import app.sales.Sale;
import app.sales.SaleRepository;
import app.sales.SalesTest;
import uteis.Money;

/**
 * Paying a sale as PaymentPanel's OK builds the batch and VendaCloseTask saves it and closes the
 * sale; then the sale's payments, balance, change, credit and fiado debts are read back.
 */
class PaymentsTest {

    @BeforeAll
    static void banco() throws Exception {
        TestDatabase.start();
    }

    /** PaymentPanel.confirm's batch (store credit, cash, debit, credit, fiado, cheques) saved and closed as VendaCloseTask does. */
    private static void paga(int saleId, int clienteId, Money total, long dinheiro, long fiado, long troco, long credito) {
        // The register comes from the stored sale, so the sale must already exist.
        int caixa = SaleRepository.findSale(saleId).getCashRegisterId();
        // Only the cash and fiado amounts are set; the store credit is zero and both lists are
        // empty.
        PaymentBatch2 lote = new PaymentBatch2(new Money(0L), new Money(dinheiro), new Vector(), new Vector(), new Money(fiado), null, null);
        PaymentSession sessao = new PaymentSession(lote, total, new Money(troco), new Money(credito), new Vector(), null);
        assertTrue(sessao.saveChanges(caixa, saleId, clienteId));
        // The last argument is the sale total plus the session's tips and change.
        assertTrue(SaleRepository.closeSale(saleId, clienteId, total, total.plus(sessao.sumTips()).plus(sessao.getChangeAmount())));
    }

    private static int vendaDe(String nome, long preco) {
        return SalesTest.abreVenda(nome, SalesTest.novoServico(preco));
    }

    @Test
    void pagaVendaEmDinheiroEListaOPagamento() {
        String nome = "Cliente Pag " + System.nanoTime();
        int cliente = SalesTest.novoCliente(nome);
        int saleId = vendaDe(nome, 8000L);

        paga(saleId, cliente, new Money(8000L), 8000L, 0L, 0L, 0L);

        Vector pagamentos = PaymentDao.listByVenda(saleId, false);
        assertEquals(1, pagamentos.size());
        Payment2 p = (Payment2) pagamentos.get(0);
        // The cash payment is read back with method id 1, for its full value and the paying
        // client.
        assertEquals(1, p.getEffectiveMethodId());
        assertEquals(new Money(8000L), p.getValue());
        assertEquals(cliente, p.getClientId());
        assertEquals(1, PaymentDao.listParentsByVenda(saleId).size());
        Sale venda = SaleRepository.findSale(saleId);
        // Paid in full in cash, the balance equals the total.
        assertEquals(new Money(8000L), venda.getBalance());
        assertEquals(new Money(8000L), venda.getTotal());
    }

    @Test
    void trocoFicaNoPagamentoPaiECreditoDeixadoVaiParaOCliente() {
        String nome = "Cliente Troco " + System.nanoTime();
        int cliente = SalesTest.novoCliente(nome);
        int saleId = vendaDe(nome, 10000L);

        // 150,00 in cash for 100,00: 30,00 back as change and 20,00 left as credit
        paga(saleId, cliente, new Money(10000L), 15000L, 0L, 3000L, 2000L);

        // The change of 30,00 is summed per sale, while the cash row keeps the full 150,00 handed
        // over.
        assertEquals(new Money(3000L), PaymentDao.sumChangeByVenda(saleId));
        Payment2 dinheiro = (Payment2) PaymentDao.listByVenda(saleId, false).get(0);
        assertEquals(new Money(15000L), dinheiro.getValue());
        // The 20,00 left over becomes the client's credit.
        assertEquals(new Money(2000L), CreditQueries.creditsForClient(cliente));
        // The sale reads 120,00 here, 20,00 above its 100,00 total.
        assertEquals(new Money(12000L), SaleRepository.findSale(saleId).getTotalWithTips());
    }

    @Test
    void fiadoListadoComoDividaDoClienteAtePagoComoNaTelaDeDividas() {
        String nome = "Cliente Fiado " + System.nanoTime();
        int cliente = SalesTest.novoCliente(nome);
        int saleId = vendaDe(nome, 10000L);

        // 70,00 in cash and 30,00 on fiado for a 100,00 sale.
        paga(saleId, cliente, new Money(10000L), 7000L, 3000L, 0L, 0L);

        Vector dividas = PaymentDao.listDebtsByClientAll(cliente, false);
        assertEquals(1, dividas.size());
        Payment2 fiado = (Payment2) dividas.get(0);
        // The fiado is the client's only open debt, method id 6, and the sale's balance counts
        // only the 70,00 in cash.
        assertEquals(6, fiado.getEffectiveMethodId());
        assertEquals(new Money(3000L), fiado.getValue());
        Sale venda = SaleRepository.findSale(saleId);
        assertEquals(new Money(7000L), venda.getBalance());
        assertEquals(new Money(10000L), venda.getTotal());

        // DebtDialog: a receipt without sale (-1) that settles the selected fiado
        Vector selecionados = new Vector();
        selecionados.add(fiado);
        // A 30,00 cash receipt with a sale total of zero; the DebtSelection names the client and
        // the fiado it settles.
        PaymentBatch2 lote = new PaymentBatch2(new Money(0L), new Money(3000L), new Vector(), new Vector(), new Money(0L), null, null);
        PaymentSession sessao = new PaymentSession(lote, new Money(0L), new Money(0L), new Money(0L), new Vector(),
                new DebtSelection(cliente, selecionados, null));
        assertTrue(sessao.saveChanges(venda.getCashRegisterId(), -1, cliente));

        // After settling, no open debt is left, the sale shows a returned debt, and
        // listDebtsByClient with both flags false still lists one row.
        assertTrue(PaymentDao.listDebtsByClientAll(cliente, false).isEmpty());
        assertTrue(PaymentDao.hasReturnedDebts(saleId));
        assertEquals(1, PaymentDao.listDebtsByClient(cliente, false, false).size());
    }

    /** A fiado excluded in Contas a Receber (DebtDialog) is listed by Dívidas Excluídas, and no longer as receivable. */
    @Test
    void fiadoExcluidoApareceEmDividasExcluidas() {
        String nome = "Cliente Excluida " + System.nanoTime();
        int cliente = SalesTest.novoCliente(nome);
        int saleId = vendaDe(nome, 5000L);
        paga(saleId, cliente, new Money(5000L), 0L, 5000L, 0L, 0L);
        int fiado = ((Payment2) PaymentDao.listDebtsByClientAll(cliente, false).get(0)).getId();
        // setDebtHidden returns the count of rows changed, so above zero means the fiado was found
        // and hidden.
        assertTrue(PaymentDao.setDebtHidden(fiado, true) > 0);

        // AccountsReport with the "Dívidas Excluídas" radio, then with "Contas a Receber"
        assertTrue(PaymentDao.listOpenDebts(false, false, true).stream().anyMatch(p -> ((Payment2) p).getId() == fiado));
        assertTrue(PaymentDao.listOpenDebts(true, false, false).stream().noneMatch(p -> ((Payment2) p).getId() == fiado));
    }
}
