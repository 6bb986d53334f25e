package app.payment;

import java.util.Comparator;

import app.cheque.ChequeItem;

/**
 * Comparador utilizado para ordenar cheques por data.
 */
 class CheckComparator
implements Comparator {
    final PaymentBatch2 owner;

    /**
     * Construtor do comparador.
     */
    CheckComparator(PaymentBatch2 owner) {
        this.owner = owner;
    }

    /**
     * Compara dois cheques baseando-se nas datas, da mais recente para a mais antiga.
     */
    public int compareByDate(ChequeItem c1, ChequeItem c2) {
        // Sorts latest date first; a null date throws.
        return c2.getDate().compareTo(c1.getDate());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByDate((ChequeItem)o1, (ChequeItem)o2);
    }
}
