/*
 * Drives sales through SaleRepository, OpenSaleCustomerDao and CatalogDao, in the order the sales
 * screens use them. Each test makes its own client and service named with System.nanoTime, against
 * a cash register opened on demand, so rows from other tests don't change what it reads. Two tests
 * open real Swing dialogs; since showDialog blocks until the window is hidden, a Swing Timer polls
 * every 300 ms and acts once the panel is showing. Both timer handlers hide the window at the end,
 * which is what lets showDialog return.
 */
package app.sales;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.MainFrame;
import app.cashier.CashRegister;
import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.database.TestDatabase;
import app.payment.PaymentPanel;
import app.payment.PaymentSession;
import app.text.LimitedTextField;
import uteis.DecimalNumber;
import uteis.Money;

/**
 * Sales slips (comandas): opened for a client with items, read back and closed with their total,
 * through the repository calls SalesPanel and its tasks make. The helpers are shared with the
 * payment and cheque tests.
 */
public class SalesTest {

    /**
     * Starts the database once, before any test in the class.
     */
    @BeforeAll
    static void banco() throws Exception {
        TestDatabase.start();
    }

    /** The open register a sale is opened against; one is opened when there is none. */
    public static int caixaAberto() {
        // A register is only opened, with a zero balance, when none is open; the id returned is
        // whichever register is open afterwards.
        if (!CashRegister.hasOpenRegister()) {
            assertTrue(CashRegister.openRegisterNow(new Money(0L)) > 0);
        }
        return CashRegister.findOpenRegisterId();
    }

    public static int novoCliente(String nome) {
        // Any id that is not positive fails the test.
        int id = DaoCliProf.insert(true, new Professional(true, nome));
        assertTrue(id > 0);
        return id;
    }

    public static int novoServico(long precoCentavos) {
        // The price is in cents, so 4500L is 45,00. The name includes nanoTime so each call makes
        // a distinct catalog item.
        int id = CatalogDao.insert(true, new CatalogItem(true, -1, "Servico " + System.nanoTime(), null, true, -1,
                new DecimalNumber(0), new Money(precoCentavos), 0, 0, 30, true, new Money(0L), 0, false, null, 0, 2, -1));
        assertTrue(id > 0);
        return id;
    }

    /** Opens a slip for the client with one unit of the service, as applyOrderState and addProduct do. */
    public static int abreVenda(String cliente, int servicoId) {
        // The steps run in order: make sure a register is open, insert the sale with that
        // register's timestamp, link the client name as an open sale, then add one unit at the
        // catalog's promo discount, dated with the sale's opening date.
        caixaAberto();
        int saleId = SaleRepository.insertSale(CashRegister.resolveRegisterTimestamp());
        assertTrue(saleId > 0);
        assertTrue(OpenSaleCustomerDao.insertOpenSale(saleId, cliente) > 0);
        int promo = CatalogDao.findById(true, servicoId).getPromoDiscount();
        SaleItem item = new SaleItem(-1, saleId, true, servicoId, -1, 1, true, promo, new Money(0L), new Money(0L),
                SaleRepository.findOpeningDate(saleId));
        assertTrue(SaleRepository.insertItem(item) > 0);
        return saleId;
    }

    private static boolean listada(Vector itens, int saleId) {
        // Checks for the sale by comparing ids with each AgendaItem in the list.
        return itens.stream().anyMatch(a -> ((AgendaItem) a).getId() == saleId);
    }

    @Test
    void abreComandaComItemParaClienteEFechaComOTotal() {
        String nome = "Cliente Venda " + System.nanoTime();
        int clienteId = novoCliente(nome);
        int saleId = abreVenda(nome, novoServico(4500L));

        Sale aberta = SaleRepository.findSale(saleId);
        assertFalse(aberta.isClosed());
        assertEquals(nome, aberta.getClientName());
        assertEquals(clienteId, aberta.getClientId());
        assertTrue(listada(SaleRepository.listOpenSales(false), saleId));
        Vector itens = SaleRepository.listItemsWithDetails(saleId);
        assertEquals(1, itens.size());
        // One unit with no discount or surcharge totals the catalog price, 4500.
        Money total = ((SaleItem) itens.get(0)).getTotalValue();
        assertEquals(new Money(4500L), total);

        // VendaCloseTask's steps after the payment is saved
        assertTrue(SaleRepository.closeSale(saleId, clienteId, total, total));
        assertTrue(OpenSaleCustomerDao.deleteOpenSale(saleId) >= 0);
        Sale fechada = SaleRepository.findSale(saleId);
        assertTrue(fechada.isClosed());
        assertEquals(new Money(4500L), fechada.getTotal());
        assertEquals(clienteId, fechada.getClientId());
        assertFalse(listada(SaleRepository.listOpenSales(false), saleId));
        assertTrue(listada(SaleRepository.listOpenSales(true), saleId));
    }

    /** A slip closed with no client (VendaCloseTask with an empty name) is printed from Comandas Fechadas. */
    @Test
    void comandaFechadaSemClienteImprime() {
        int saleId = abreVenda("", novoServico(2000L));
        // An empty client name is closed with client id -1.
        assertTrue(SaleRepository.closeSale(saleId, -1, new Money(2000L), new Money(2000L)));
        assertTrue(OpenSaleCustomerDao.deleteOpenSale(saleId) >= 0);
        Object item = SaleRepository.listOpenSales(true).stream().filter(a -> ((AgendaItem) a).getId() == saleId).findFirst().get();
        Sale fechada = ((AgendaItem) item).getAppointment();
        // The closed sale reads back with a null client name, and settle must cope with it.
        assertNull(fechada.getClientName());
        assertDoesNotThrow(fechada::settle);
    }

    @Test
    void totalDoItemAplicaDescontosAcrescimoEQuantidadeSemMudarOPreco() {
        int servico = novoServico(5000L);
        Money desconto = new Money(500L);
        Money acrescimo = new Money(200L);
        // ((50,00 - 5,00) * 0,90 + 2,00) * 3 = 127,50
        SaleItem item = new SaleItem(-1, 1, true, servico, -1, 3, true, 10, desconto, acrescimo, null);
        assertEquals(new Money(12750L), item.getTotalValue());
        // The unit price, the Money objects passed in and the catalog price all keep their values
        // after the total is computed.
        assertEquals(new Money(5000L), item.getUnitPrice());
        assertEquals(new Money(500L), desconto);
        assertEquals(new Money(200L), acrescimo);
        assertEquals(new Money(5000L), CatalogDao.findById(true, servico).getSalePrice());
        assertTrue(item.hasDiscount() && item.hasSurcharge());
        assertEquals("10%", item.getDiscountText());

        // a line without service or product is refused
        assertEquals(-1, SaleRepository.insertItem(new SaleItem(-1, 1, true, -1, -1, 1, true, 0, new Money(0L), new Money(0L), null)));
    }

    @Test
    void itemAlteradoEDesbloqueadoVoltaDoBancoERemovidoAoFechar() {
        int servico = novoServico(3000L);
        int saleId = abreVenda("", servico);
        // The one stored line of the sale is read back to get its item id.
        SaleItem gravado = (SaleItem) SaleRepository.listItemsBySaleAndType(true, saleId).get(0);

        // ConfirmItemListener's edit: a new line with the same id, then updateItem
        SaleItem alterado = new SaleItem(gravado.getItemId(), saleId, true, servico, -1, 2, true, 0, new Money(0L), new Money(0L), null);
        assertTrue(SaleRepository.updateItem(alterado) > 0);
        assertTrue(SaleRepository.setItemCommissionUnlocked(true, gravado.getItemId(), true) > 0);
        SaleItem lido = (SaleItem) SaleRepository.listItemsBySaleAndType(true, saleId).get(0);
        assertEquals(2, lido.getQuantity());
        assertEquals(new Money(6000L), lido.getTotalValue());
        assertTrue(lido.isCommissionUnlocked());
        // SalesPanel's Alterar Item opens the line with its unit value, not the total times the quantity
        assertEquals(new Money(3000L) + "", valorUnitarioAoAlterar(lido));

        // VendaCloseTask keeps only the lines still in the table; an empty list removes them all
        assertTrue(SaleRepository.deleteItemsNotIn(true, "" + lido.getItemId(), saleId) >= 0);
        assertEquals(1, SaleRepository.listItemsBySaleAndType(true, saleId).size());
        // An empty id list deletes the sale's one line, and the count returned is 1.
        assertEquals(1, SaleRepository.deleteItemsNotIn(true, "", saleId));
        assertTrue(SaleRepository.listItemsBySaleAndType(true, saleId).isEmpty());
    }

    /** The text beside "Valor Unitário:" while SaleItemPanel's dialog shows the item. */
    private static String valorUnitarioAoAlterar(SaleItem item) {
        // The one-element array lets the timer lambda hand back the text it reads.
        SaleItemPanel painel = new SaleItemPanel(item, null);
        String[] lido = new String[1];
        Timer usuario = new Timer(300, e -> {
            if (painel.isShowing()) {
                ((Timer) e.getSource()).stop();
                JLabel rotulo = (JLabel) achar(painel, JLabel.class, " Valor Unitário: ");
                Container linha = rotulo.getParent();
                // The value field is the component right after the label in its parent's z-order.
                lido[0] = ((JTextField) linha.getComponent(linha.getComponentZOrder(rotulo) + 1)).getText();
                // Hiding the window ends showDialog, so the method can return the text it read.
                SwingUtilities.getWindowAncestor(painel).setVisible(false);
            }
        });
        usuario.start();
        painel.showDialog();
        return lido[0];
    }

    /** Depth-first: the panel's first money field (Dinheiro), or its button or label with the given text. */
    private static Component achar(Container c, Class<?> tipo, String texto) {
        // Searches depth-first and returns the first match. With a text given, anything that is
        // not a JLabel is cast to AbstractButton, so tipo must then be a label or button class. A
        // null text matches the first component of the type.
        for (Component f : c.getComponents()) {
            if (tipo.isInstance(f) && (texto == null || texto.equals(f instanceof JLabel ? ((JLabel) f).getText() : ((AbstractButton) f).getText()))) {
                return f;
            }
            Component r = f instanceof Container ? achar((Container) f, tipo, texto) : null;
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** SalesPanel.finalizeOrder's window for the sale: the user types 50,00 in Dinheiro and presses the button. */
    private static PaymentSession receber(Sale venda, String nome, String botao) {
        // The amount due is 45,00 and 50,00 is typed in.
        PaymentPanel painel = new PaymentPanel(venda.getCashRegisterId(), nome, new Money(4500L), venda);
        Timer usuario = new Timer(300, e -> {
            if (painel.isShowing()) {
                ((Timer) e.getSource()).stop();
                try {
                    ((LimitedTextField) achar(painel, LimitedTextField.class, null)).setText("50,00");
                    ((AbstractButton) achar(painel, AbstractButton.class, botao)).doClick();
                } finally {
                    // The window is hidden in finally, so a failed lookup still lets showDialog
                    // return instead of blocking the test.
                    SwingUtilities.getWindowAncestor(painel).setVisible(false);
                }
            }
        });
        usuario.start();
        return painel.showDialog();
    }

    @Test
    void okDoRecebimentoConfirmaAVendaComTrocoECancelarNao() {
        String nome = "Cliente Receber " + System.nanoTime();
        novoCliente(nome);
        Sale venda = SaleRepository.findSale(abreVenda(nome, novoServico(4500L)));
        // MainFrame.tabs is set before either payment dialog is shown.
        MainFrame.tabs = new JTabbedPane();
        // Cancel gives no session.
        assertNull(receber(venda, nome, "Cancelar"));
        PaymentSession sessao = receber(venda, nome, "Ok");
        assertNotNull(sessao);
        // The balance is the change: 50,00 paid minus 45,00 due gives 5,00.
        assertEquals(new Money(500L), sessao.getBalance());
    }
}
