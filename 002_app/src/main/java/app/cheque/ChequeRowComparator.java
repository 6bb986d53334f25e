package app.cheque;

import java.util.Comparator;

class ChequeRowComparator implements Comparator {
    final ChequeGridPanel owner;

    ChequeRowComparator(ChequeGridPanel panel) {
        this.owner = panel;
    }

    /**
     * Linked cheques (id not -1) sort before new ones; within each group, by order ascending.
     */
    public int compareCheques(ChequeItem left, ChequeItem right) {
        if (left.getId() != -1 && right.getId() == -1) {
            return -1;
        }
        if (left.getId() == -1 && right.getId() != -1) {
            return 1;
        }

        return left.getOrder() - right.getOrder();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareCheques((ChequeItem) o1, (ChequeItem) o2);
    }
}
