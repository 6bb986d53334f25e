/*
 * Writes one parent payment and its parts inside the boolean database operation started by
 * PaymentBatch2.insertPayment. The parent is inserted first, and its returned id is used for every
 * child. The children are written in this order: a cash row, debit and credit card rows split over
 * items by the batch, and sight and term cheque rows after the cheques themselves are saved. After
 * those come a fiado row, the credit given and consumed, and then tips. Each step shows an error
 * and returns false at the first failure, and the later steps are then not written.
 */
package app.payment;

import java.util.Collections;
import java.util.Vector;

import uteis.BooleanSource;
import uteis.Money;

/**
 * Atividade que realiza a inserção do pagamento e seus itens no banco de dados.
 */
 class PaymentInsertTask extends BooleanSource {
    
    /**
     * Shares computed by insertPayment. The card and cheque shares are handed to the batch's
     * allocate methods, which reduce them as they spend.
     */
    final ParentPayment parentPayment;
    final Money cashAmount;
    final int saleId;
    final Money debitAmount;
    final Money creditAmount;
    final Money sightCheckAmount;
    final int registerId;
    final int clientId;
    final Money termCheckAmount;
    final Money fiadoAmount;
    /**
     * Receives the change amount, which is recorded below as credit left to the client.
     */
    final Money creditGranted;
    /**
     * Receives the store credit share, which is recorded below as a negative credit entry.
     */
    final Money creditConsumed;
    final Vector tips;
    final PaymentBatch2 batch;

    /**
     * Construtor que inicializa a inserção de pagamento.
     */
    PaymentInsertTask(PaymentBatch2 batch, ParentPayment parentPayment, Money cashAmount, int saleId, Money debitAmount, Money creditAmount, Money sightCheckAmount, int registerId, int clientId, Money termCheckAmount, Money fiadoAmount, Money creditGranted, Money creditConsumed, Vector tips) {
        this.batch = batch;
        this.parentPayment = parentPayment;
        this.cashAmount = cashAmount;
        this.saleId = saleId;
        this.debitAmount = debitAmount;
        this.creditAmount = creditAmount;
        this.sightCheckAmount = sightCheckAmount;
        this.registerId = registerId;
        this.clientId = clientId;
        this.termCheckAmount = termCheckAmount;
        this.fiadoAmount = fiadoAmount;
        this.creditGranted = creditGranted;
        this.creditConsumed = creditConsumed;
        this.tips = tips;
    }

    /**
     * Insere o pagamento e todos os seus componentes (dinheiro, cartões, cheques, etc) no DB.
     */
    @Override
    public boolean evaluate() {
        // Every child row below is attached to the id this insert returns.
        int insertedId = PaymentDao.insertParent(this.parentPayment);
        if (insertedId <= 0) {
            this.batch.showError("N\u00e3o foi poss\u00edvel inserir o pagamento pai.");
            return false;
        }
        if (this.cashAmount.isPositive()) {
            // Type code 1 marks cash. A zero cash share writes nothing.
            Payment2 cashPayment = new Payment2(this.saleId, insertedId, 1, this.cashAmount, this.batch.timestamp);
            int insertedPaymentId = PaymentDao.insertPayment(cashPayment);
            if (insertedPaymentId <= 0) {
                this.batch.showError("N\u00e3o foi poss\u00edvel inserir um pagamento em dinheiro no Banco de Dados.");
                return false;
            }
        }
        if (this.debitAmount.isPositive()) {
            // The batch spends debitAmount in place across its debit items.
            Vector<Payment2> itemPayments = this.batch.allocateDebit(this.debitAmount, this.saleId, insertedId);
            for (int i = 0; i < itemPayments.size(); ++i) {
                Payment2 p = itemPayments.get(i);
                p.setCreationDate(this.batch.timestamp);
                // the shared id holds the index of the original item until it is replaced here
                int index = p.getSharedId();
                // A positive shared id on the original item means an earlier payment from the same
                // item is already stored, so this one is linked to it with the same shared value.
                // Otherwise the new row's id is written back to the item, so later payments from
                // this batch link to it.
                int id = ((Payment2)this.batch.debitItems.get(index)).getSharedId();
                p.setSharedId(id);
                if (id > 0) {
                    p.setSharedValue(((Payment2)this.batch.debitItems.get(index)).getSharedValue());
                }
                int pId = PaymentDao.insertPayment(p);
                if (pId <= 0) {
                    this.batch.showError("N\u00e3o foi poss\u00edvel inserir um pagamento de cart\u00e3o de d\u00e9bito no Banco de Dados.");
                    return false;
                }
                if (id > 0) continue;
                ((Payment2)this.batch.debitItems.get(index)).setSharedId(pId);
            }
        }
        if (this.creditAmount.isPositive()) {
            Vector itemPayments = this.batch.allocateCredit(this.creditAmount, this.saleId, insertedId);
            // Sorted by join-installments id, so the items of one installment group sit next to
            // each other.
            Collections.sort(itemPayments, new InstallmentComparator(this));
            int parcelamentoId = -1;
            int parcelamentoOldId = -1;
            for (int i = 0; i < itemPayments.size(); ++i) {
                Payment2 p = (Payment2)itemPayments.get(i);
                p.setCreationDate(this.batch.timestamp);
                int index = p.getSharedId();
                int id = ((Payment2)this.batch.creditItems.get(index)).getSharedId();
                p.setSharedId(id);
                if (id > 0) {
                    p.setSharedValue(((Payment2)this.batch.creditItems.get(index)).getSharedValue());
                }
                // The first item of each group is stored with -1, and its new id becomes the group
                // id for the following items with the same original value. For example, original
                // ids 7, 7, 9 are stored as -1 (new id 101), then 101, then -1. Items whose
                // original value is -1 never match, so each one starts its own group.
                if (parcelamentoId != -1 && parcelamentoId == p.getJoinInstallmentsId()) {
                    p.setJoinInstallmentsId(parcelamentoOldId);
                } else {
                    parcelamentoId = p.getJoinInstallmentsId();
                    p.setJoinInstallmentsId(-1);
                }
                int pId = PaymentDao.insertPayment(p);
                if (pId <= 0) {
                    this.batch.showError("N\u00e3o foi poss\u00edvel inserir um pagamento de cart\u00e3o de cr\u00e9dito no Banco de Dados.");
                    return false;
                }
                if (p.getJoinInstallmentsId() == -1) {
                    parcelamentoOldId = pId;
                }
                if (id > 0) continue;
                ((Payment2)this.batch.creditItems.get(index)).setSharedId(pId);
            }
        }
        if (this.sightCheckAmount.isPositive()) {
            // Cheque rows must exist before the payments that refer to them. saveChecks runs at
            // most once per batch.
            if (!this.batch.checksSaved && !this.batch.saveChecks(this.registerId, this.clientId, this.batch.timestamp)) {
                return false;
            }
            Vector itemPayments = this.batch.allocateSightChecks(this.sightCheckAmount, this.saleId, insertedId);
            for (int i = 0; i < itemPayments.size(); ++i) {
                Payment2 p = (Payment2)itemPayments.get(i);
                int pId = PaymentDao.insertPayment(p);
                if (pId > 0) continue;
                this.batch.showError("N\u00e3o foi poss\u00edvel inserir um pagamento de cheque a vista no Banco de Dados.");
                return false;
            }
        }
        if (this.termCheckAmount.isPositive()) {
            if (!this.batch.checksSaved) {
                // The task fails when saveChecks does not succeed on this path.
                if (!this.batch.saveChecks(this.registerId, this.clientId, this.batch.timestamp)) {
                    return false;
                }
            }
            // Term cheques are spent in the batch's sorted order, and each row refers to its
            // cheque.
            Vector itemPayments = this.batch.allocateTermChecks(this.termCheckAmount, this.saleId, insertedId);
            for (int i = 0; i < itemPayments.size(); ++i) {
                Payment2 p = (Payment2)itemPayments.get(i);
                int pId = PaymentDao.insertPayment(p);
                if (pId > 0) continue;
                this.batch.showError("N\u00e3o foi poss\u00edvel inserir um pagamento de cheque a prazo no Banco de Dados.");
                return false;
            }
        }
        if (this.fiadoAmount.isPositive()) {
            // Type code 6 marks a fiado payment.
            Payment2 fiadoPayment = new Payment2(this.saleId, insertedId, 6, this.fiadoAmount, this.batch.timestamp);
            int insertedFiadoId = PaymentDao.insertPayment(fiadoPayment);
            if (insertedFiadoId <= 0) {
                this.batch.showError("N\u00e3o foi poss\u00edvel inserir um pagamento fiado no Banco de Dados.");
                return false;
            }
        }
        // Only creditGranted and creditConsumed are checked for null here.
        if (this.creditGranted != null && this.creditGranted.isPositive()) {
            int insertedCreditId = CreditQueries.insertCredit(insertedId, this.clientId, this.creditGranted);
            if (insertedCreditId <= 0) {
                this.batch.showError("N\u00e3o foi poss\u00edvel deixar cr\u00e9dito no Banco de Dados.");
                return false;
            }
        }
        if (this.creditConsumed != null && this.creditConsumed.isPositive()) {
            // Negated, so the consumed credit is stored as a negative amount against the client.
            int insertedCreditId = CreditQueries.insertCredit(insertedId, this.clientId, this.creditConsumed.negate());
            if (insertedCreditId <= 0) {
                this.batch.showError("N\u00e3o foi poss\u00edvel consumir cr\u00e9dito no Banco de Dados.");
                return false;
            }
        }
        if (this.tips != null) {
            for (int ti = 0; ti < this.tips.size(); ++ti) {
                AmountEntry tip = (AmountEntry)this.tips.get(ti);
                // Zero tips are skipped. Any other tip whose insert does not return a positive id
                // stops the task.
                if (tip.getAmount().isZero() || TipDao.insertTip(this.clientId, tip.getId(), insertedId, this.registerId, tip.getAmount()) > 0) continue;
                this.batch.showError("N\u00e3o foi poss\u00edvel inserir gorjeta no Banco de Dados.");
                return false;
            }
        }
        return true;
    }
}
