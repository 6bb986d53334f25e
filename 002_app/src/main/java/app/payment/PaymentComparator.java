package app.payment;

import java.util.Comparator;

class PaymentComparator implements Comparator {
    
    final PaymentTable table;

    PaymentComparator(final PaymentTable outer) {
        this.table = outer;
    }

    /**
     * Orders by creation date, then by method priority, then by due date, with a null due date
     * first; two null due dates compare equal. Null creation dates throw an exception.
     */
    public int comparePayments(Payment2 p1, Payment2 p2) {
        if (!p1.getCreationDate().equals(p2.getCreationDate()))
            return p1.getCreationDate().compareTo(p2.getCreationDate());
        else if (p1.getEffectiveMethodId() != p2.getEffectiveMethodId())
            return p1.getMethodPriority() - p2.getMethodPriority();
        else if (p1.getDueDate() == null)
            return p2.getDueDate() == null ? 0 : -1;
        else if (p2.getDueDate() == null)
            return 1;
        else
            return p1.getDueDate().compareTo(p2.getDueDate());
    }


    @Override
    public int compare(Object arg0, Object arg1) {
        return comparePayments((Payment2) arg0, (Payment2) arg1);
    }
}
