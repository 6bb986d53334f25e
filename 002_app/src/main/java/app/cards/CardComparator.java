/*
 * Sorts payments by absolute join-installments id so that equal ids become adjacent for grouping.
 */
package app.cards;

import app.payment.Payment2;

import java.util.Comparator;

class CardComparator implements Comparator {

    final CardListPanel2 panel;

    CardComparator(CardListPanel2 panel) {
        this.panel = panel;
    }

    /**
     * Ids -1 and 3 give 1 - 3 = -2, so the -1 payment sorts first.
     */
    public int compareAbs(Payment2 p1, Payment2 p2) {
        return Math.abs(p1.getJoinInstallmentsId())
                - Math.abs(p2.getJoinInstallmentsId());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareAbs((Payment2) o1, (Payment2) o2);
    }
}
