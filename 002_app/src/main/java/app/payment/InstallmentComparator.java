package app.payment;

import java.util.Comparator;

/**
 * Comparador utilizado para ordenar parcelas de pagamentos por ID.
 */
 class InstallmentComparator
implements Comparator {
    /**
     * Stored but not read by the comparison.
     */
    final PaymentInsertTask owner;

    /**
     * Construtor do comparador.
     */
    InstallmentComparator(PaymentInsertTask owner) {
        this.owner = owner;
    }

    /**
     * Compara dois objetos <code>Payment</code> baseando-se no ID do parcelamento.
     */
    public int compareOrder(Payment2 p1, Payment2 p2) {
        // Subtraction can overflow for ids far apart in sign.
        return p1.getJoinInstallmentsId() - p2.getJoinInstallmentsId();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareOrder((Payment2)o1, (Payment2)o2);
    }
}
