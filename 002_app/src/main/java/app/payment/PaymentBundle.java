package app.payment;

import app.cheque.Cheque;
import app.sales.Sale;

/**
 * A payment with its parent batch, its sale and, for cheque payments, its cheque.
 */
public class PaymentBundle {
    public final Payment2 payment;
    public final ParentPayment batch;
    public final Sale sale;
    public final Cheque cheque;

    public PaymentBundle(Payment2 payment, ParentPayment batch, Sale sale, Cheque cheque) {
        this.payment = payment;
        this.batch = batch;
        this.sale = sale;
        this.cheque = cheque;
    }

    public String getPaymentLabel() {
        return payment.getLabel();
    }
}
