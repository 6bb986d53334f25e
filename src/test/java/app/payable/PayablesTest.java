/*
 * Exercises bills to pay against the shared database. bill() builds the installment rows,
 * PayableStats saves, reads, replaces and deletes them, and AccountsPanel and CashFlowReport list
 * them. Two tests drive Swing dialogs directly, with a timer closing the message boxes they open.
 * Descriptions carry System.nanoTime so rows left by earlier runs in the same database are not
 * mistaken for this run's.
 */
package app.payable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.AppConfig;
import app.cashflow.CashFlowEntry;
import app.cashflow.CashFlowReport;
import app.cashier.CashRegister;
import app.database.SequenceGenerator;
import app.database.TestDatabase;
import app.reports.AccountsPanel;
import app.sales.SalesTest;
import uteis.Money;

/**
 * Bills to pay: saved through PayableStats as PayableAccountDialog saves them (one row per
 * installment sharing a group id), listed to pay / overdue / paid, paid, and auto-settled.
 */
class PayablesTest {

    @BeforeAll
    static void start() throws Exception {
        // Sets the program's locale as the default before any dialog or Money value is built, so
        // default formatting follows it.
        Locale.setDefault(AppConfig.locale);
        TestDatabase.start();
    }

    /**
     * Midnight of today shifted by offset days; clearing the time fields lets these dates equal
     * date-only values read back, as at the settled payment date check.
     */
    private static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, offset);
        return c.getTime();
    }

    /** As PayableAccountDialog.buildItems: one new group id, installment i of n. */
    private static Vector bill(String description, Money[] values, Date[] due, Date[] paid, boolean[] autoSettle) {
        // Each call draws a fresh group id from sequence 1, so building the same bill twice gives
        // two separate groups.
        int group = SequenceGenerator.nextValue(1);
        // The total is summed over every installment and set on each row: 150,00 + 250,00 gives
        // 400,00, read back as getTotalValue.
        Money total = new Money(0L);
        for (Money v : values) {
            total.add(v);
        }
        Vector items = new Vector();
        for (int i = 0; i < values.length; i++) {
            // Id -1 marks a new row; installment numbers are 1-based, i + 1 of values.length,
            // which getInstallmentText shows as "1/2".
            items.add(new Account(-1, description, -1, "NF1", null, "", group, i + 1, values.length, values[i], total, due[i],
                    paid[i], autoSettle[i], -1));
        }
        return items;
    }

    /**
     * Linear scan of a listed Vector for an Account with the given row id.
     */
    private static boolean listed(Vector accounts, int id) {
        for (Object o : accounts) {
            if (((Account) o).getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    void contaParceladaListadaEPaga() {
        String description = "aluguel " + System.nanoTime();
        Vector items = bill(description, new Money[] { new Money(15000L), new Money(25000L) }, new Date[] { day(-5), day(30) },
                new Date[] { null, null }, new boolean[] { false, false });
        assertTrue(PayableStats.insertAccounts(items));

        // getStats looks the bill up by the first item's account id and returns its rows in
        // installment order.
        Vector saved = PayableStats.getStats(((Account) items.get(0)).getAccountId());
        assertEquals(2, saved.size());
        Account first = (Account) saved.get(0);
        Account second = (Account) saved.get(1);
        assertEquals(description, first.getDescription());
        assertEquals("1/2", first.getInstallmentText());
        assertEquals(new Money(25000L), second.getValue());
        assertEquals(new Money(40000L), second.getTotalValue());

        // The two flags choose unpaid bills (true, false) or paid ones (false, true), as the
        // checks here and after payment show.
        Vector toPay = AccountsPanel.listAccounts(null, null, -1, true, false);
        assertTrue(listed(toPay, first.getId()) && listed(toPay, second.getId()));
        assertFalse(listed(AccountsPanel.listAccounts(null, null, -1, false, true), first.getId()));

        // the installment due 5 days ago shows in the cash flow as overdue (type 6), the other as to pay (7)
        Vector overdue = CashFlowReport.listCashFlow(day(0), day(0), day(1), 6, 0);
        // The flag is OR-ed over every row, so a match anywhere in the overdue list is enough.
        boolean found = false;
        for (Object o : overdue) {
            found |= ((CashFlowEntry) o).getDetailButtonId() == first.getId();
        }
        assertTrue(found, "parcela vencida no fluxo de caixa");

        // paying the first installment: the dialog saves the bill again with its payment date
        Vector edited = bill(description, new Money[] { first.getValue(), second.getValue() }, new Date[] { first.getDueDate(), second.getDueDate() },
                new Date[] { day(0), null }, new boolean[] { false, false });
        // updateAccount replaces the edited bill with the new rows: the old row id no longer
        // exists afterwards, and the rows are read back by the new group id from edited.
        assertTrue(PayableStats.updateAccount(first.getId(), edited));
        assertNull(PayableStats.findAccount(first.getId()));
        Vector after = PayableStats.getStats(((Account) edited.get(0)).getAccountId());
        assertEquals(2, after.size());
        Account paid = (Account) after.get(0);
        // Once it has a payment date the first row is settled and moves from the to-pay list to
        // the paid list.
        assertTrue(paid.isSettled());
        assertFalse(((Account) after.get(1)).isSettled());
        assertTrue(listed(AccountsPanel.listAccounts(null, null, -1, false, true), paid.getId()));
        assertFalse(listed(AccountsPanel.listAccounts(null, null, -1, true, false), paid.getId()));

        // Deleting the settled row's id leaves no rows at all for the group, the unpaid second
        // installment included.
        assertTrue(PayableStats.deleteAccount(paid.getId()));
        assertEquals(0, PayableStats.getStats(((Account) edited.get(0)).getAccountId()).size());
    }

    /** The user presses OK on each message the dialog shows. */
    private static Timer okNasMensagens() {
        // Every 200 ms hides each showing JDialog, so a modal message opened during validate() is
        // dismissed and the call can return.
        Timer ok = new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    w.setVisible(false);
                }
            }
        });
        ok.start();
        return ok;
    }

    /** Salvar of a bill paid today with money from the drawer ("Usou dinheiro da gaveta": Sim): more than the drawer holds is refused. */
    @Test
    void contaPagaComDinheiroDaGavetaAlemDoSaldoERecusada() {
        // SalesTest.caixaAberto supplies a register, and saldo is its current cash balance.
        int caixa = SalesTest.caixaAberto();
        Money saldo = CashRegister.buildSummary(caixa).getCashBalance();
        PayableAccountDialog dialog = new PayableAccountDialog();
        dialog.setDescription("fornecedor " + System.nanoTime());
        // The value is the balance plus 100,00, so paying it from the drawer would need more than
        // the drawer holds.
        dialog.setValue(saldo.plus(new Money(10000L)));
        // Index 0 of paidCombo and index 1 of cashDrawerCombo are the choices named in this
        // method's comment: paid, and money from the drawer.
        dialog.paidCombo.setSelectedIndex(0);
        dialog.paymentDateField.setDate(day(0));
        dialog.cashDrawerCombo.setSelectedIndex(1);
        dialog.cashBoxCombo.selectById(caixa);
        Timer ok = okNasMensagens();
        try {
            // validate() returning false is the refusal; the finally block stops the timer and
            // closes the dialog so neither outlives a failing assertion.
            assertFalse(dialog.validate());
        } finally {
            ok.stop();
            dialog.close();
        }
    }

    /**
     * Depth-first search that returns the first component of the given type, checking each child
     * before descending into it, or null when there is none.
     */
    private static Component find(Container c, Class<?> type) {
        for (Component f : c.getComponents()) {
            Component r = type.isInstance(f) ? f : f instanceof Container ? find((Container) f, type) : null;
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** Parcelas... of a new bill of 100,00: 3 installments are 33,33 + 33,33 + 33,34 and add up to the bill. */
    @Test
    void tresParcelasSomamOValorDaConta() {
        // as InstallmentOpenListener opens it for an unpaid bill due in 10 days
        InstallmentDialog parcelas = new InstallmentDialog(true, new Vector(), new Money(10000L), day(10), false, null, -1, false, 1, 0);
        ((JSpinner) find(parcelas, JSpinner.class)).setValue(3);
        // Pressing OK fills results; 10000 cents over 3 gives 3333 with 1 cent left, which goes to
        // the last installment: 3333 + 3333 + 3334 = 10000.
        parcelas.okButton.doClick();
        assertEquals(3, parcelas.results.size());
        Money soma = new Money(0L);
        for (Object parcela : parcelas.results) {
            soma.add(((Account) parcela).getValue());
        }
        assertEquals(new Money(10000L), soma);
        assertEquals(new Money(3333L), ((Account) parcelas.results.get(0)).getValue());
        assertEquals(new Money(3334L), ((Account) parcelas.results.get(2)).getValue());
    }

    /** refresh() settles, on its due date, only the installments marked to settle themselves once due. */
    @Test
    void quitacaoProgramadaNoRefresh() {
        // Three installments: two days overdue and marked to settle, due today and not marked, and
        // due in three days and marked.
        Vector items = bill("luz " + System.nanoTime(), new Money[] { new Money(100L), new Money(200L), new Money(300L) },
                new Date[] { day(-2), day(0), day(3) }, new Date[] { null, null, null }, new boolean[] { true, false, true });
        assertTrue(PayableStats.insertAccounts(items));
        // Other bills in the shared database may also be settled by this call, so only a lower
        // bound of one is asserted.
        assertTrue(PayableStats.refresh() >= 1);

        Vector saved = PayableStats.getStats(((Account) items.get(0)).getAccountId());
        Account due = (Account) saved.get(0);
        assertNotNull(due.getPaymentDate());
        // The payment date set is the due date, day(-2), not today; wrapping it in a plain Date
        // makes the comparison by milliseconds alone.
        assertEquals(day(-2), new Date(due.getPaymentDate().getTime()));
        assertFalse(((Account) saved.get(1)).isSettled(), "sem quitação programada fica em aberto");
        assertFalse(((Account) saved.get(2)).isSettled(), "ainda não venceu");
    }
}
