package app.payment;

import java.util.Comparator;

/**
 * Comparador utilizado para ordenar parcelas de pagamentos por data de vencimento.
 */
 class PaymentDateComparator
implements Comparator {
    final PaymentBatch2 owner;

    /**
     * Cria uma nova inst\u00e2ncia do comparador de datas de pagamentos.
     */
    PaymentDateComparator(PaymentBatch2 owner) {
        this.owner = owner;
    }

    /**
     * Compara dois pagamentos baseando-se no vencimento das parcelas.
     */
    public int compareByDueDate(Payment2 p1, Payment2 p2) {
        // Null due dates sort last; two null due dates compare equal.
        if (p1.getDueDate() == null) {
            return p2.getDueDate() == null ? 0 : 1;
        }
        if (p2.getDueDate() == null) {
            return -1;
        }
        return p2.getDueDate().compareTo(p1.getDueDate());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByDueDate((Payment2)o1, (Payment2)o2);
    }
}
