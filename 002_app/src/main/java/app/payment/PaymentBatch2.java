/*
 * Holds the tender a customer offered for one checkout (store credit, cash, fiado, sight and term
 * cheques, debit and credit card items) and spends it across one or more payments. The constructor
 * totals every source and keeps a remaining amount for each cheque and card item. insertPayment
 * draws the source totals down in a fixed order and hands each share to a PaymentInsertTask. That
 * task calls back into the allocate methods and saveChecks to split each share over individual
 * items. Because these totals and per-item amounts are reduced in place, later insertPayment calls
 * on the same batch can only spend what earlier calls left.
 */
package app.payment;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.cashier.CashRegister;
import app.cheque.ChequeDao;
import app.cheque.ChequeItem;
import app.database.PostgresServer;
import uteis.Money;

public class PaymentBatch2 {
    /**
     * Running totals per source. insertPayment subtracts each call's share, so after construction
     * these mean what is still unspent, not what was offered.
     */
    private Money storeCredit;
    private Money cash;
    private Money sightChecks;
    private Money termChecks;
    private Money fiado;
    private Money creditCards;
    private Money debitCards;
    /**
     * Sum of all sources as offered. It is built once in the constructor and is not reduced by
     * insertPayment.
     */
    private Money total;
    Vector debitItems;
    Vector creditItems;
    private Vector sightCheckList;
    private Vector termCheckList;
    /**
     * Remaining unspent value for each item. Each array is index-aligned with its sorted item list
     * and is reduced by the allocate methods as payments are split.
     */
    private Money[] sightCheckAmounts;
    private Money[] termCheckAmounts;
    private Money[] debitAmounts;
    private Money[] creditAmounts;
    /**
     * Set once saveChecks succeeds, so the cheques are written only once per batch even when
     * several payments draw on them.
     */
    boolean checksSaved;
    /**
     * Register timestamp taken at construction. It is stamped on the payments and cheques this
     * batch writes.
     */
    Timestamp timestamp;

    public PaymentBatch2(Money storeCredit, Money cash, Vector debitItems, Vector creditItems, Money fiado, Vector sightCheckList, Vector termCheckList) {
        this.storeCredit = storeCredit;
        this.cash = cash;
        this.debitItems = debitItems;
        this.creditItems = creditItems;
        this.fiado = fiado;
        this.checksSaved = false;
        this.timestamp = CashRegister.resolveRegisterTimestamp();
        this.total = new Money(0L);
        // Cash, store credit and fiado may be null here and are then left out of the total. The
        // four item lists are instead replaced by empty vectors when null.
        if (storeCredit != null) {
            this.total.add(storeCredit);
        }
        if (cash != null) {
            this.total.add(cash);
        }
        if (fiado != null) {
            this.total.add(fiado);
        }
        this.sightChecks = new Money(0L);
        this.sightCheckList = sightCheckList != null ? sightCheckList : new Vector();
        // Sorts newest date first, so allocation later spends the most recent cheques before older
        // ones. The amount array below must be built after the sort to stay aligned by index.
        Collections.sort(this.sightCheckList, new CheckComparator(this));
        this.sightCheckAmounts = new Money[this.sightCheckList.size()];
        for (int i = 0; i < this.sightCheckAmounts.length; ++i) {
            this.sightCheckAmounts[i] = ((ChequeItem)this.sightCheckList.get(i)).getValue().copy();
            this.sightChecks.add(((ChequeItem)this.sightCheckList.get(i)).getValue());
        }
        this.total.add(this.sightChecks);
        this.termChecks = new Money(0L);
        this.termCheckList = termCheckList != null ? termCheckList : new Vector();
        Collections.sort(this.termCheckList, new CheckComparator(this));
        this.termCheckAmounts = new Money[this.termCheckList.size()];
        for (int i = 0; i < this.termCheckAmounts.length; ++i) {
            this.termCheckAmounts[i] = ((ChequeItem)this.termCheckList.get(i)).getValue().copy();
            this.termChecks.add(((ChequeItem)this.termCheckList.get(i)).getValue());
        }
        this.total.add(this.termChecks);
        this.debitCards = new Money(0L);
        this.debitItems = debitItems != null ? debitItems : new Vector();
        // Sorts by due date, latest first, with items that have no due date last. The vector
        // passed in is sorted in place.
        Collections.sort(this.debitItems, new PaymentDateComparator(this));
        this.debitAmounts = new Money[this.debitItems.size()];
        for (int i = 0; i < this.debitAmounts.length; ++i) {
            this.debitAmounts[i] = ((Payment2)this.debitItems.get(i)).getValue().copy();
            this.debitCards.add(((Payment2)this.debitItems.get(i)).getValue());
        }
        this.total.add(this.debitCards);
        this.creditCards = new Money(0L);
        this.creditItems = creditItems != null ? creditItems : new Vector();
        Collections.sort(this.creditItems, new PaymentDateComparator(this));
        this.creditAmounts = new Money[this.creditItems.size()];
        for (int i = 0; i < this.creditAmounts.length; ++i) {
            this.creditAmounts[i] = ((Payment2)this.creditItems.get(i)).getValue().copy();
            this.creditCards.add(((Payment2)this.creditItems.get(i)).getValue());
        }
        this.total.add(this.creditCards);
    }

    /**
     * Plain sale payment: not a debt, not a return, no cancelled return id and not a cancellation.
     */
    public int insertPayment(int saleId, int registerId, int clientId, Money paidAmount, Money balance, Money changeAmount, Vector tips) {
        return this.insertPayment(saleId, registerId, clientId, paidAmount, balance, changeAmount, tips, false, false, -1, false);
    }

    public int insertPayment(final int saleId, final int registerId, final int clientId, final Money paidAmount, final Money balance, final Money changeAmount, final Vector tips, final boolean isDebt, final boolean isReturn, final int cancelReturnId, final boolean isCancellation) {
        // Tips must be covered too, so they join the paid amount, balance and change in fullTotal.
        Money tipTotal = new Money(0L);
        if (tips != null) {
            for (int ti = 0; ti < tips.size(); ++ti) {
                tipTotal.add(((AmountEntry)tips.get(ti)).getAmount());
            }
        }
        Money fullTotal = paidAmount.plus(balance.plus(changeAmount.plus(tipTotal)));
        Money rem = fullTotal.copy();
        // Each source pays the smaller of what remains and its own balance, in the order fiado,
        // term cheques, sight cheques, credit, debit, cash, store credit. For example, with fiado,
        // cheques and credit at 0, debit 30, cash 50 and fullTotal 60, debit pays 30, cash pays 30
        // and rem ends at 0.
        Money fiadoP = rem.isGreaterThan(this.fiado) ? this.fiado.copy() : rem.copy();
        this.fiado.subtract(fiadoP);
        rem.subtract(fiadoP);
        Money termChecksP = rem.isGreaterThan(this.termChecks) ? this.termChecks.copy() : rem.copy();
        this.termChecks.subtract(termChecksP);
        rem.subtract(termChecksP);
        Money sightChecksP = rem.isGreaterThan(this.sightChecks) ? this.sightChecks.copy() : rem.copy();
        this.sightChecks.subtract(sightChecksP);
        rem.subtract(sightChecksP);
        Money creditCardsP = rem.isGreaterThan(this.creditCards) ? this.creditCards.copy() : rem.copy();
        this.creditCards.subtract(creditCardsP);
        rem.subtract(creditCardsP);
        Money debitCardsP = rem.isGreaterThan(this.debitCards) ? this.debitCards.copy() : rem.copy();
        this.debitCards.subtract(debitCardsP);
        rem.subtract(debitCardsP);
        Money cashP = rem.isGreaterThan(this.cash) ? this.cash.copy() : rem.copy();
        this.cash.subtract(cashP);
        rem.subtract(cashP);
        Money storeCreditP = rem.isGreaterThan(this.storeCredit) ? this.storeCredit.copy() : rem.copy();
        this.storeCredit.subtract(storeCreditP);
        rem.subtract(storeCreditP);
        // A leftover means the batch cannot cover fullTotal. Nothing is written to the database
        // and -1 is returned.
        if (!rem.isZero()) {
            this.showError("Recursos insuficientes para pagar o valor total.");
            return -1;
        }
        final int newId = PostgresServer.nextSequenceValue("pagamentos_pai");
        // The parent payment records fullTotal less the share paid by store credit.
        final ParentPayment parentPayment = new ParentPayment(newId, saleId, registerId, paidAmount, fullTotal.minus(storeCreditP), balance, this.timestamp, -1, true, isDebt, isReturn, cancelReturnId, isCancellation);
        // Argument order matters here: changeAmount becomes the credit granted to the client, and
        // storeCreditP becomes the credit consumed. The new sequence id is returned only when the
        // task reports success.
        return PostgresServer.executeBooleanOperation(true, new PaymentInsertTask(this, parentPayment, cashP, saleId, debitCardsP, creditCardsP, sightChecksP, registerId, clientId, termChecksP, fiadoP, changeAmount, storeCreditP, tips)) ? newId : -1;
    }

    /**
     * Spends totalPaid across debit items in sorted order, each capped by its remaining amount. It
     * reduces both that remaining amount and totalPaid in place, and skips items already used up.
     * For example, remaining amounts 20 and 15 with totalPaid 25 give payments of 20 and 5,
     * leaving 0 and 10. Each payment gets type code 3, and its shared id holds the item's index,
     * which PaymentInsertTask swaps for a stored id.
     */
    Vector allocateDebit(Money totalPaid, int saleId, int parentPaymentId) {
        Vector itemPayments = new Vector();
        for (int i = 0; i < this.debitAmounts.length && totalPaid.isPositive(); ++i) {
            Money amount = this.debitAmounts[i];
            Money valueAmount = amount.isGreaterThan(totalPaid) ? totalPaid.copy() : amount.copy();
            if (!valueAmount.isPositive()) continue;
            this.debitAmounts[i].subtract(valueAmount);
            totalPaid.subtract(valueAmount);
            Payment2 p = new Payment2(saleId, parentPaymentId, 3, valueAmount, (Payment2)this.debitItems.get(i));
            p.setSharedId(i);
            itemPayments.add(p);
        }
        return itemPayments;
    }

    /**
     * Same scheme as allocateDebit, with type code 2. The index stored in the shared id lets the
     * caller find the original credit item after it re-sorts the result.
     */
    final Vector allocateCredit(Money totalPaid, int saleId, int parentPaymentId) {
        Vector itemPayments = new Vector();
        for (int i = 0; i < this.creditAmounts.length && totalPaid.isPositive(); ++i) {
            Money amount = this.creditAmounts[i];
            Money valueAmount = amount.isGreaterThan(totalPaid) ? totalPaid.copy() : amount.copy();
            if (!valueAmount.isPositive()) continue;
            this.creditAmounts[i].subtract(valueAmount);
            totalPaid.subtract(valueAmount);
            Payment2 p = new Payment2(saleId, parentPaymentId, 2, valueAmount, (Payment2)this.creditItems.get(i));
            p.setSharedId(i);
            itemPayments.add(p);
        }
        return itemPayments;
    }

    /**
     * Same scheme for sight cheques, with type code 4. Each payment is linked to its ChequeItem
     * and the batch timestamp, and no index is stored.
     */
    final Vector allocateSightChecks(Money totalPaid, int saleId, int parentPaymentId) {
        Vector itemPayments = new Vector();
        for (int i = 0; i < this.sightCheckAmounts.length && totalPaid.isPositive(); ++i) {
            Money amount = this.sightCheckAmounts[i];
            Money valueAmount = amount.isGreaterThan(totalPaid) ? totalPaid.copy() : amount.copy();
            if (!valueAmount.isPositive()) continue;
            this.sightCheckAmounts[i].subtract(valueAmount);
            totalPaid.subtract(valueAmount);
            Payment2 p = new Payment2(saleId, parentPaymentId, 4, valueAmount, (ChequeItem)this.sightCheckList.get(i), this.timestamp);
            itemPayments.add(p);
        }
        return itemPayments;
    }

    /**
     * Term cheque counterpart of allocateSightChecks, with type code 5.
     */
    final Vector allocateTermChecks(Money totalPaid, int saleId, int parentPaymentId) {
        Vector itemPayments = new Vector();
        for (int i = 0; i < this.termCheckAmounts.length && totalPaid.isPositive(); ++i) {
            Money amount = this.termCheckAmounts[i];
            Money valueAmount = amount.isGreaterThan(totalPaid) ? totalPaid.copy() : amount.copy();
            if (!valueAmount.isPositive()) continue;
            this.termCheckAmounts[i].subtract(valueAmount);
            totalPaid.subtract(valueAmount);
            Payment2 p = new Payment2(saleId, parentPaymentId, 5, valueAmount, (ChequeItem)this.termCheckList.get(i), this.timestamp);
            itemPayments.add(p);
        }
        return itemPayments;
    }

    final void showError(String message) {
        JOptionPane.showMessageDialog(MainFrame.mainFrame, message, "Erro", 0);
    }

    /**
     * Inserts cheques that have no id yet (-1) and updates the rest: sight cheques first with code
     * 4, then term cheques with code 5, each with its list index. The first failure shows a
     * message and returns false without setting checksSaved. Cheques inserted before that failure
     * keep their new ids, so a later call updates them instead of inserting them again.
     */
    boolean saveChecks(int registerId, int clientId, Timestamp timestamp) {
        if (this.checksSaved) {
            return true;
        }
        for (int i = 0; i < this.sightCheckList.size(); ++i) {
            ChequeItem item = (ChequeItem)this.sightCheckList.get(i);
            if (item.getId() == -1) {
                int chequeId = ChequeDao.insert(item.toDisplayRecord(registerId, clientId, 4, i, timestamp));
                if (chequeId <= 0) {
                    this.showError("N\u00e3o foi poss\u00edvel inserir um dos cheques a vista no Banco de Dados.");
                    return false;
                }
                ((ChequeItem)this.sightCheckList.get(i)).setId(chequeId);
                continue;
            }
            if (ChequeDao.updateCheque(item) >= 0) continue;
            this.showError("N\u00e3o foi poss\u00edvel atualizar um dos cheques a vista no Banco de Dados.");
            return false;
        }
        for (int i = 0; i < this.termCheckList.size(); ++i) {
            ChequeItem item = (ChequeItem)this.termCheckList.get(i);
            if (item.getId() == -1) {
                int chequeId = ChequeDao.insert(item.toDisplayRecord(registerId, clientId, 5, i, timestamp));
                if (chequeId <= 0) {
                    this.showError("N\u00e3o foi poss\u00edvel inserir um dos cheques a prazo no Banco de Dados.");
                    return false;
                }
                ((ChequeItem)this.termCheckList.get(i)).setId(chequeId);
                continue;
            }
            if (ChequeDao.updateCheque(item) >= 0) continue;
            this.showError("N\u00e3o foi poss\u00edvel atualizar um dos cheques a prazo no Banco de Dados.");
            return false;
        }
        this.checksSaved = true;
        return true;
    }

    public Vector getDebitItems() {
        return this.debitItems;
    }

    public Vector getCreditItems() {
        return this.creditItems;
    }

    /**
     * Full amount as offered at construction; later payments do not change it.
     */
    public Money getTotal() {
        return this.total;
    }
}
