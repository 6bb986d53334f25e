/*
 * Bundles a payment batch with the amounts of one checkout (paid amount, balance, change and tips)
 * and an optional set of pending debts. saveChanges writes them through a PaymentUpdateTask run as
 * a boolean database operation. That task reads these fields directly and reports its errors
 * through showError.
 */
package app.payment;

import java.util.Vector;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.database.PostgresServer;
import uteis.Money;

public class PaymentSession {
    PaymentBatch2 batch;
    Money paidAmount;
    Money balance;
    Money changeAmount;
    Vector tips;
    DebtSelection pending;

    public PaymentSession(PaymentBatch2 batch, Money paidAmount, Money balance, Money changeAmount, Vector tips, DebtSelection pending) {
        this.batch = batch;
        this.paidAmount = paidAmount;
        this.balance = balance;
        this.changeAmount = changeAmount;
        this.tips = tips;
        this.pending = pending;
    }

    /**
     * Adds up the tip amounts, skipping null entries and null amounts. An absent tip list gives
     * zero.
     */
    public Money sumTips() {
        Money sum = new Money(0L);
        if (this.tips != null) {
            for (int i = 0; i < this.tips.size(); ++i) {
                AmountEntry tip = (AmountEntry)this.tips.get(i);
                if (tip == null || tip.getAmount() == null) continue;
                sum = sum.plus(((AmountEntry)this.tips.get(i)).getAmount());
            }
        }
        return sum;
    }

    public Money getChangeAmount() {
        return this.changeAmount;
    }

    /**
     * Salva as altera\u00e7\u00f5es da transa\u00e7\u00e3o e retorna <code>true</code> se houver sucesso.
     * Lida com a quita\u00e7\u00e3o de d\u00e9bitos pendentes (fiados/cheques devolvidos).
     *
     * @return <code>true</code> se houver sucesso, <code>false</code> caso contr\u00e1rio.
     */
    public boolean saveChanges(int registerId, int saleId, int clientId) {
        return PostgresServer.executeBooleanOperation(true, new PaymentUpdateTask(this, saleId, registerId, clientId));
    }

    final void showError(String message) {
        JOptionPane.showMessageDialog(MainFrame.mainFrame, message, "Erro", 0);
    }

    public PaymentBatch2 getBatch() {
        return this.batch;
    }

    public Money getPaidAmount() {
        return this.paidAmount;
    }

    public Money getBalance() {
        return this.balance;
    }

    public Vector getTips() {
        return this.tips;
    }

    public DebtSelection getPending() {
        return this.pending;
    }
}
